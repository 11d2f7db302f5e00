/*
 * Gives the device maker as Build reports it.
 */
package com.xt.camera.moment.util

import android.os.Build

object CKDeviceUtils {

    fun getManufacturer(): String = Build.MANUFACTURER
}
