package com.xt.camera.moment.ui.camera

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.view.PreviewView

import com.xt.camera.moment.R
import com.xt.camera.moment.model.CKMarkMode
import com.xt.camera.moment.ui.base.CKBaseActivity
import com.xt.camera.moment.util.CKFileUtils

/**
 * The watermark camera.
 */
class CKHomeCameraActivity : CKBaseActivity() {

    var photographTimes = 1
    var savedUri: String? = null
    var curMode: CKMarkMode? = null

    override fun setLayoutId(): Int = R.layout.activity_home_camera

    override fun initV(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initD() {}

    fun requireView(): View = window.decorView

    fun requireActivity(): AppCompatActivity = this

    fun takePictureAndSaveImage(index: Int) {
        val frame: Bitmap = findViewById<PreviewView>(R.id.home_camera_previewView).getBitmap() ?: return
        savedUri = CKFileUtils.saveBitmap(frame, this)
        CKHomeCameraFragmentImageSavedRunnable1(this).run()
    }

    fun cleanImageCache() {}

    fun initContinuousModelView() {}

    fun checkAndRequestPermission1(type: Int, isShowVideo: Boolean) {}
}
