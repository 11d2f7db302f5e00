/*
 * Shows a captured photo whose file path comes in the "savePath" extra, and lets the user copy it
 * into the shared image store. The close icon confirms through a quit dialog before finishing. The
 * tv_complte button saves while its label reads "保存" and finishes otherwise. After a successful
 * save, the path goes to the front of the "templates" preference list, and two seconds later a
 * handler task relabels the button "完成", so the next click closes the screen.
 */
package com.xt.camera.moment.ui.camera

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.xt.camera.moment.R
import com.xt.camera.moment.dialog.CKQuitTipDialog
import com.xt.camera.moment.ui.base.CKBaseActivity
import com.xt.camera.moment.util.CKRxUtils
import com.xt.camera.moment.util.CKSharedPreUtils
import com.xt.camera.moment.util.CKStatusBarUtil

import java.io.File

class CKResultCameraBaseActivity : CKBaseActivity() {


    /**
     * The same string is loaded by Glide and also opened as a plain File path when saving.
     */
    var mImageUri: String? = null
    private var wmQuitTipDialog: CKQuitTipDialog? = null

    var isSavePic: Boolean = false
    private val mHandler = Handler()

    /**
     * Changing the label here is what switches the next tv_complte click from saving to finishing.
     */
    private val mSaveDoneTask = Runnable {
        dismissProgressDialog()
        findViewById<TextView>(R.id.tv_complte).text ="完成"
        Toast.makeText(this@CKResultCameraBaseActivity,"保存成功", Toast.LENGTH_SHORT).show()
    }


    override fun setLayoutId(): Int {
        return R.layout.ck_activity_result_camera
    }

    override fun initV(savedInstanceState: Bundle?) {
        CKStatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_title))
        mImageUri = intent.getStringExtra("savePath")
        Glide.with(this).load(mImageUri).into(findViewById<ImageView>(R.id.iv_now_picture))

    }

    override fun initD() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // The dialog is built once and reused, and its listener is set again on every click.
            if(wmQuitTipDialog==null) wmQuitTipDialog = CKQuitTipDialog(this);
            wmQuitTipDialog!!.setOnSelectButtonListener(object : CKQuitTipDialog.OnSelectQuitListener {
                override fun sure() {
                    finish()
                }
            })
            wmQuitTipDialog!!.show()
        }

        CKRxUtils.doubleClick(findViewById<TextView>(R.id.tv_complte), object : CKRxUtils.OnEvent {
            override fun onEventClick() {
                // The label text is the only state that chooses between saving and closing.
                if(findViewById<TextView>(R.id.tv_complte).text.equals("保存")){
                    if(mImageUri!=null && !isSavePic){
                       savePicture()
                    }
                }else{
                   finish()
                }

            }
        })
    }


    /**
     * 保存照片
     */
    private fun savePicture() {
        // Set before any work and reset only when the save fails, so repeated clicks save at most once per activity.
        isSavePic = true
        if(mImageUri!=null){
            showProgressDialog(R.string.ck_txt_saving)
            var row: Uri? = null
            try {
                val values = ContentValues()
                // The store refuses a caller's _data path (Android 10+): name the row, copy the photo in.
                values.put(MediaStore.Images.Media.DISPLAY_NAME, File(mImageUri!!).name)
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                val cr = contentResolver
                // A null insert result throws here, and the catch block then has no row to delete.
                row = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
                cr.openOutputStream(row)!!.use { File(mImageUri!!).inputStream().use { photo -> photo.copyTo(it) } }
                //保存图片后发送广播通知更新数据库
                val uri = Uri.parse("file://" + mImageUri)
                // The scan request names the original file path, not the new store row.
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))

            } catch (e: Exception) {
                e.printStackTrace()
                // A row whose photo was not copied in would show as an empty entry in the gallery.
                row?.let { contentResolver.delete(it, null, null) }
                isSavePic = false
                dismissProgressDialog()
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show()
                return
            }

            // New paths are prepended, so the most recent comes first, e.g. ["a"] becomes [path,
            // "a"]. An empty list is replaced with a fresh one, and duplicates are not checked.
            var list = CKSharedPreUtils.getInstance().getDataList<String>("templates");
            if(list.size>0){
                list.add(0,mImageUri!!)
            }else{
                list = ArrayList<String>()
                list.add(mImageUri!!)
            }

            CKSharedPreUtils.getInstance().setDataList("templates",list);
            // Removing before posting keeps at most one pending completion task.
            mHandler.removeCallbacks(mSaveDoneTask)
            mHandler.postDelayed(mSaveDoneTask, 2000)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null drops every pending task, so the completion task cannot touch views after
        // destruction.
        mHandler.removeCallbacksAndMessages(null)
    }

}
