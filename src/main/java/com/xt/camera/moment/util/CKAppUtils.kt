/*
 * Reads the versionName of the running app.
 */
package com.xt.camera.moment.util

import com.xt.camera.moment.app.CKMyApplication

object CKAppUtils {

    /** The manifest's versionName, e.g. "1.0.0". */
    fun getAppVersionName(): String {
        val app = CKMyApplication.getInstance()
        // A null versionName gives "".
        return app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
    }
}
