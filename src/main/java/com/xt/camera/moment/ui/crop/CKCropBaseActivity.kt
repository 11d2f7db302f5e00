/*
 * Crops the image whose uri string arrives in the intent and saves the result to the gallery.
 * crop_type picks the mode: 1 saves one cropped bitmap and 9 saves a list of bitmaps from
 * CKCropView. initV reads both extras, sets the title and configures the crop view. The save
 * button calls save, which writes each bitmap to a file through saveBitmapAlbum and recycles it.
 * Only after that does it finish the activity.
 */
package com.xt.camera.moment.ui.crop

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.xt.camera.moment.R
import com.xt.camera.moment.ui.base.CKBaseActivity
import com.xt.camera.moment.util.CKFileUtils
import com.xt.camera.moment.util.CKRxUtils
import com.xt.camera.moment.util.CKStatusBarUtil
import com.xt.camera.moment.util.CKToastUtils

class CKCropBaseActivity : CKBaseActivity() {
    override
    fun initV(savedInstanceState: Bundle?) {
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        CKStatusBarUtil.setPaddingSmart(this, rl_top)
        CKStatusBarUtil.darkMode(this)
        // Defaults to 1 when the extra is absent. Any value other than 1 or 9 keeps the layout's
        // title, and save then does nothing.
        crop_type = intent.getIntExtra("crop_type", 1)
        // The !! throws if the caller did not put "imageUri" in the intent.
        iamgeUris = intent.getStringExtra("imageUri")!!
        when (crop_type) {
            1 -> findViewById<TextView>(R.id.tv_title).text = "裁剪"
            9 -> findViewById<TextView>(R.id.tv_title).text = "九宫格裁剪"
        }
        // The setup is posted to run later on the UI thread, after the view is attached. The type
        // is set before the uri.
        findViewById<CKCropView>(R.id.crop_view).post(Runnable {
            findViewById<CKCropView>(R.id.crop_view).setCropType(crop_type)
            findViewById<CKCropView>(R.id.crop_view).setImgUris(iamgeUris)
        })
        findViewById<ImageView>(R.id.iv_button_save).let {
            CKRxUtils.doubleClick(it, object : CKRxUtils.OnEvent {
                override fun onEventClick() {
                    save()
                }
            })
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override
    fun initD() {
    }

    var crop_type = 1;
    var iamgeUris = ""

    private fun save() {
        when (crop_type) {
            1 -> {
                // A null result means nothing could be cropped, and the activity stays open.
                val cropBitmap = findViewById<CKCropView>(R.id.crop_view).getCropBitmap()
                if (cropBitmap != null) {
                    saveBitmapAlbum(cropBitmap)
                    // Recycling is safe only here, because saveBitmapAlbum has already written the
                    // bitmap out.
                    cropBitmap.recycle()
                    findViewById<CKCropView>(R.id.crop_view).recycle()
                    CKToastUtils.showLong("裁剪完成")
                    finish()
                } else {
                    CKToastUtils.showLong("裁剪失败了")
                }
            }
            9 -> {
                val list = findViewById<CKCropView>(R.id.crop_view).getCrop9Bitmap()
                // An empty list is treated as a failure, the same as a null bitmap in mode 1.
                if (list.size > 0) {
                    for (i in list.indices) {
                        saveBitmapAlbum(list[i]);
                        list[i].recycle()
                    }
                    findViewById<CKCropView>(R.id.crop_view).recycle()
                    CKToastUtils.showLong("裁剪完成")
                    finish()
                } else {
                    CKToastUtils.showLong("裁剪失败了")
                }
            }
        }
    }

    private fun saveBitmapAlbum(bitmap: Bitmap) {
        val path = CKFileUtils.saveBitmap(bitmap, this)
        try {
            // Asks the media scanner to index the new file so it shows in the gallery. Any
            // exception is only printed, so the save still reports success.
            sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://$path")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun setLayoutId(): Int {
        return R.layout.ck_activity_crop
    }
}
