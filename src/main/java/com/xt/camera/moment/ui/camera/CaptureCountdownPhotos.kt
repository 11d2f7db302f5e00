/*
 * Suspends while taking photographTimes photos in order, waiting one second before each and
 * passing the photo's index to takePictureAndSaveImage.
 */
package com.xt.camera.moment.ui.camera

import android.view.View
import androidx.camera.view.PreviewView
import com.xt.camera.moment.R
import kotlinx.coroutines.delay

/** 倒计时拍摄：顺序等待 1s 后触发每张照片 */
internal suspend fun CKHomeCameraActivity.captureCountdownPhotos() {
    for (i in 0 until photographTimes) {
        delay(1000)                       // 等待 1 秒
        // The preview is shown again before every capture, not only the first.
        findViewById<PreviewView>(R.id.home_camera_previewView).visibility = View.VISIBLE
        takePictureAndSaveImage(i)        // 拍一张
    }
}
