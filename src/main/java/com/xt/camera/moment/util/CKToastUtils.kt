/*
 * Shows toasts with the application context, so no activity is needed.
 */
package com.xt.camera.moment.util

import android.widget.Toast

import com.xt.camera.moment.app.CKMyApplication

object CKToastUtils {

    fun showShort(text: String) {
        Toast.makeText(CKMyApplication.getInstance(), text, Toast.LENGTH_SHORT).show()
    }

    fun showLong(text: String) {
        Toast.makeText(CKMyApplication.getInstance(), text, Toast.LENGTH_LONG).show()
    }
}
