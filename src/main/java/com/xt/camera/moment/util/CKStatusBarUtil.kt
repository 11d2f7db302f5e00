/*
 * Adjusts views and the status bar for screens drawn under the status bar.
 */
package com.xt.camera.moment.util

import android.app.Activity
import android.view.View

object CKStatusBarUtil {

    private fun statusBarHeight(activity: Activity): Int {
        // Looks up the system status_bar_height dimension by name and gives 0 when it is missing.
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

    /** Pads a top bar by the status bar's height, so it sits below it. */
    fun setPaddingSmart(activity: Activity, view: View) {
        // Adds to the existing top padding, so a second call pads twice.
        view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight(activity), view.paddingRight, view.paddingBottom)
    }

    /** Dark status-bar icons (for light screens), or light ones. */
    fun darkMode(activity: Activity, dark: Boolean = true) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (dark) {
            // Sets or clears only the light-status-bar flag and leaves the other flags as they
            // are.
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
