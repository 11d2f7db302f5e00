/*
 * Writes bitmaps to the app's own storage as JPEG files.
 */
package com.xt.camera.moment.util

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment

import java.io.File
import java.io.FileOutputStream

object CKFileUtils {

    /** Saves the bitmap as a JPEG in the app's pictures folder and returns its path. */
    fun saveBitmap(bitmap: Bitmap, context: Context): String {
        // Falls back to internal storage when external storage cannot be used.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        dir.mkdirs()
        // Adds part of nanoTime to the milliseconds, so two saves within the same millisecond are
        // likely to get different names.
        val file = File(dir, "IMG_" + System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + ".jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file.absolutePath
    }
}
