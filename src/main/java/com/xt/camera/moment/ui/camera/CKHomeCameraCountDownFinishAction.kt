/*
 * Takes the countdown series: one shot per second, photographTimes in all, each given its loop
 * index. Cancelling the calling coroutine stops the remaining shots at the next delay.
 */
package com.xt.camera.moment.ui.camera

import android.view.View
import androidx.camera.view.PreviewView
import com.xt.camera.moment.R
import kotlinx.coroutines.delay

internal class CKHomeCameraCountDownFinishAction(
    private val activity: CKHomeCameraActivity
) {
    suspend fun execute() {
        // Each iteration waits one second before shooting, so a photographTimes of zero takes no
        // pictures.
        for (currIndex in 0 until activity.photographTimes) {
            delay(1000L)
            // Undoes the hide done after each saved image, so the preview shows before every
            // capture.
            activity.requireView().findViewById<PreviewView>(R.id.home_camera_previewView)
                .setVisibility(View.VISIBLE)
            activity.takePictureAndSaveImage(currIndex)
        }
    }
}
