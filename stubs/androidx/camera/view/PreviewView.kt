// Stand-in for CameraX's PreviewView: there is no camera device here, so the preview is a plain
// frame, and getBitmap() hands out that frame at the view's size as a "shot".
package androidx.camera.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        setBackgroundColor(FRAME_COLOR)
    }

    /** The current frame; null until the view has a size. */
    fun getBitmap(): Bitmap? {
        if (width <= 0 || height <= 0) return null
        // A plain colour fill, where CameraX's PreviewView copies the camera frame on screen.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(FRAME_COLOR)
        return bitmap
    }

    companion object {
        val FRAME_COLOR = Color.rgb(96, 125, 139)
    }
}
