/*
 * Small Kotlin extension helpers plus a routine that tiles text diagonally across a copy of a
 * bitmap as a watermark.
 */
package app.di.viewmodel

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

import com.xt.camera.moment.R
import com.xt.camera.moment.util.CKSizeUtils

/**
 * Runs the block at once when it is non-null; a null block does nothing.
 */
fun Activity.runWhenReady(d: (() -> Unit)?) {
    d?.invoke()
}

/**
 * The listener's View is cast back to T, so the block receives the same typed view.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.click(block: (T) -> Unit) = setOnClickListener { block(it as T) }

/**
 * 加水印
 */
fun addWatermark(context: Context, mbitmap: Bitmap, text: String): Bitmap{
    // Returns a new mutable copy; the input bitmap is recycled, so callers must not use it
    // afterwards.
    val width: Int = mbitmap.width
    val height: Int = mbitmap.height
    val config: Bitmap.Config = mbitmap.config
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.setColor(context.resources.getColor(R.color.white70))
    paint.setTextSize(CKSizeUtils.dp2px( 14f))
    paint.setAntiAlias(true) //去锯齿
    val icon = mbitmap.copy(config, true)
    //获得一个可改变的Bitmap副本
    val canvas = Canvas(icon)
    //将图片的Bitmap作为画布
    canvas.save()
    // Rotating about the origin tilts every row, so x starts at -width to cover corners rotated
    // out of view.
    canvas.rotate(-30f)
    val textWidth = paint.measureText(text)
    // 行间距
    val interval = height / 10
    // 奇数行水平错开一个文字宽度
    var count = 0
    if (height > width) {
        var y = interval
        while (y <= height) {
            // Odd rows shift by one text width while x steps two widths, staggering rows; with
            // textWidth 50, row 1 starts at -width+50.
            var x = -width.toFloat() + (count % 2) * textWidth
            while (x < width) {
                canvas.drawText(text, x, (y + 0).toFloat(), paint)
                x += 2 * textWidth
            }
            // With height 1000, interval is 100, so rows sit at y 100, 280, 460.
            y += interval + 80 // 80为行间距
            count++
        }
    } else {
        var y = interval
        while (y <= width) {
            var x = -width.toFloat() + (count % 2) * textWidth
            while (x < width) {
                canvas.drawText(text, x, (y + 0).toFloat(), paint)
                x += 2 * textWidth
            }
            y += interval + 80 // 80为行间距
            count++
        }
    }
    mbitmap.recycle()
    canvas.restore()
    return icon
}
