/*
 * A one-button capture screen: the current preview frame is saved to a file, and the path is
 * handed to the result screen, which replaces this one.
 */
package com.xt.camera.moment.ui.camera

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.camera.view.PreviewView

import com.xt.camera.moment.R
import com.xt.camera.moment.ui.base.CKBaseActivity
import com.xt.camera.moment.util.CKFileUtils
import com.xt.camera.moment.util.CKRxUtils

/**
 * Takes the photo for a feature ("type"); the shot opens CKResultCameraBaseActivity with its
 * "savePath".
 */
class CKTakeCamBaseActivity : CKBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_take_cam

    override fun initV(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        CKRxUtils.doubleClick(findViewById<TextView>(R.id.tv_take), object : CKRxUtils.OnEvent {
            override fun onEventClick() {
                takePicture()
            }
        })
    }

    override fun initD() {}

    private fun takePicture() {
        // Without a frame, nothing is saved and the screen stays open.
        val frame = findViewById<PreviewView>(R.id.preview_view).getBitmap() ?: return
        val path = CKFileUtils.saveBitmap(frame, this)
        // Recycled once written, so the frame must not be used after this line.
        frame.recycle()
        startActivity(Intent(this, CKResultCameraBaseActivity::class.java).putExtra("savePath", path))
        // Because this screen finishes here, going back from the result screen skips the camera.
        finish()
    }
}
