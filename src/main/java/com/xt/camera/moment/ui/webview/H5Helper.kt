/*
 * Starts H5Activity with an address read from MMKV.
 */
package com.xt.camera.moment.ui.webview

import android.content.Context
import android.content.Intent

import com.xt.camera.moment.util.CKMmkvUtil

object H5Helper {

    /** Opens the page whose address is stored under key, with title; type tells who asked. */
    fun showWeb(context: Context, key: String, title: String, type: Int = 0) {
        val intent = Intent(context, H5Activity::class.java)
        // The key names a stored setting rather than an address, and a key with nothing stored
        // gives "".
        intent.putExtra(H5Activity.EXTRA_URL, CKMmkvUtil.getString(key) ?: "")
        intent.putExtra(H5Activity.EXTRA_TITLE, title)
        intent.putExtra(H5Activity.EXTRA_TYPE, type)
        // A non-Activity context can only start an activity with FLAG_ACTIVITY_NEW_TASK.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
