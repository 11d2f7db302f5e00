package com.xt.camera.moment.ui.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * Shows the picture to crop.
 */
class CKCropView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var cropType = 1
    private var bitmap: Bitmap? = null

    fun setCropType(type: Int) {
        cropType = type
        invalidate()
    }

    fun setImgUris(uri: String) {
        bitmap = BitmapFactory.decodeFile(uri)
        invalidate()
    }

    fun getCropBitmap(): Bitmap? = bitmap?.let { Bitmap.createBitmap(it) }

    fun getCrop9Bitmap(): List<Bitmap> = emptyList()

    fun recycle() {
        bitmap?.recycle()
        bitmap = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }
}
