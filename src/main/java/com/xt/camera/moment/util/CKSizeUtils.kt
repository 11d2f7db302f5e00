/*
 * Converts dp to pixels using the system display density.
 */
package com.xt.camera.moment.util

import android.content.res.Resources

object CKSizeUtils {

    fun dp2px(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
