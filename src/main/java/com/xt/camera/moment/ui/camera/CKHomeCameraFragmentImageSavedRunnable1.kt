package com.xt.camera.moment.ui.camera

import android.view.View
import android.widget.ImageView
import androidx.camera.view.PreviewView
import com.bumptech.glide.Glide
import com.xt.camera.moment.R

internal class CKHomeCameraFragmentImageSavedRunnable1(
    private val fragment: CKHomeCameraActivity
) : Runnable {
    override fun run() {
        // Hides the live preview so the saved photo loaded into the image view shows instead; the
        // countdown action shows it again.
        fragment.requireView().findViewById<PreviewView>(R.id.home_camera_previewView)
            .setVisibility(View.INVISIBLE)
        val imageView = fragment.requireView().findViewById<ImageView>(R.id.home_camera_image_show)
        Glide.with(fragment.requireActivity())
            .load(fragment.savedUri)
            .into(imageView)
    }
}
