/*
 * Holds one decoded picture and a crop rectangle in that picture's own pixels. setImgUris and
 * setCropType both recompute the rectangle through place. onDraw scales everything to fit the
 * view, while the getters cut from the full-size bitmap rather than from the screen.
 */
package com.xt.camera.moment.ui.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import kotlin.math.min

/**
 * Shows the picture fitted into the view under a centred crop frame: for type 9 the largest
 * square (cut into nine equal tiles), else the picture less a tenth at each side.
 */
class CKCropView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var cropType = 1
    private var bitmap: Bitmap? = null
    private val crop = Rect() // the frame, in image pixels
    private val paint = Paint().apply { style = Paint.Style.STROKE; color = Color.WHITE }

    fun setCropType(type: Int) {
        cropType = type
        // Before a picture is loaded this does nothing; the type takes effect when a picture
        // arrives.
        place()
    }

    /** Decodes the file at [uri], sampled down to about the view's size. */
    fun setImgUris(uri: String) {
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(uri, opts)
        // Example: a 4000×3000 file in a 1000×800 view gives min(4, 3) = 3. Before layout the
        // view's size is 0, so no sampling is set.
        if (width > 0 && height > 0) opts.inSampleSize = min(opts.outWidth / width, opts.outHeight / height)
        opts.inJustDecodeBounds = false
        // An unreadable file leaves bitmap null, so place and onDraw do nothing and the getters
        // return no bitmaps.
        bitmap = BitmapFactory.decodeFile(uri, opts)
        place()
    }

    private fun place() {
        val b = bitmap ?: return
        val side = min(b.width, b.height)
        if (cropType == 9) {
            // Example: a 1200×900 picture gives side 900 and the frame (150, 0, 1050, 900).
            crop.set((b.width - side) / 2, (b.height - side) / 2, (b.width + side) / 2, (b.height + side) / 2)
        } else {
            // The same 1200×900 picture gives the frame (120, 90, 1080, 810).
            crop.set(b.width / 10, b.height / 10, b.width - b.width / 10, b.height - b.height / 10)
        }
        invalidate()
    }

    /** The framed part; null without a picture. */
    fun getCropBitmap(): Bitmap? = bitmap?.let { Bitmap.createBitmap(it, crop.left, crop.top, crop.width(), crop.height()) }

    /** The frame cut into nine equal tiles, row by row; empty without a picture. */
    fun getCrop9Bitmap(): List<Bitmap> {
        val b = bitmap
        val w = crop.width() / 3
        val h = crop.height() / 3
        if (b == null || w == 0 || h == 0) return emptyList()
        // Tile i sits at column i % 3 and row i / 3. With a 900-wide frame, w = 300 and tile 4
        // starts at crop.left + 300, crop.top + 300. Pixels beyond 3 × w are left out.
        return List(9) { Bitmap.createBitmap(b, crop.left + it % 3 * w, crop.top + it / 3 * h, w, h) }
    }

    fun recycle() {
        bitmap?.recycle()
        bitmap = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val b = bitmap ?: return
        // Fit scale: a 1200×900 picture in a 1080×1920 view gives s = 0.9, so it is drawn at
        // 1080×810 and moved down 555.
        val s = min(width.toFloat() / b.width, height.toFloat() / b.height)
        canvas.save()
        canvas.translate((width - b.width * s) / 2, (height - b.height * s) / 2)
        canvas.scale(s, s)
        canvas.drawBitmap(b, 0f, 0f, null)
        // Dividing by s keeps the stroke at 3 screen pixels after the scale.
        paint.strokeWidth = 3 / s
        canvas.drawRect(crop, paint)
        if (cropType == 9) for (i in 1..2) {
            val x = crop.left + crop.width() * i / 3f
            val y = crop.top + crop.height() * i / 3f
            canvas.drawLine(x, crop.top.toFloat(), x, crop.bottom.toFloat(), paint)
            canvas.drawLine(crop.left.toFloat(), y, crop.right.toFloat(), y, paint)
        }
        canvas.restore()
    }
}
