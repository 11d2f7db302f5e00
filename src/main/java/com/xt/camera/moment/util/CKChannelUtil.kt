/*
 * Reads the channel name from the manifest's application meta-data.
 */
package com.xt.camera.moment.util

import android.content.Context
import android.content.pm.PackageManager

object CKChannelUtil {

    /** The UMENG_CHANNEL meta-data of the manifest, or "" when there is none. */
    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("UMENG_CHANNEL") ?: ""
    }
}
