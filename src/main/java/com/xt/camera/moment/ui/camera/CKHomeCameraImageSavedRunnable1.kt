/*
 * Shows a shot that was just saved: run right after each save, it swaps the live preview for the
 * image at savedUri, which Glide loads into home_camera_image_show.
 */
package com.xt.camera.moment.ui.camera

import android.view.View
import android.widget.ImageView
import androidx.camera.view.PreviewView
import com.bumptech.glide.Glide
import com.xt.camera.moment.R

internal class CKHomeCameraImageSavedRunnable1(
    private val activity: CKHomeCameraActivity
) : Runnable {
    override fun run() {
        // Hides the live preview so the saved photo loaded into the image view shows instead; the
        // countdown action shows it again.
        activity.requireView().findViewById<PreviewView>(R.id.home_camera_previewView)
            .setVisibility(View.INVISIBLE)
        val imageView = activity.requireView().findViewById<ImageView>(R.id.home_camera_image_show)
        // A Glide request tied to the activity stops when the screen is destroyed.
        Glide.with(activity.requireActivity())
            .load(activity.savedUri)
            .into(imageView)
    }
}
