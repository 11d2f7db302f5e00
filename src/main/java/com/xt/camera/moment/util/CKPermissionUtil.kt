/*
 * Checks permissions and opens the app's settings page.
 */
package com.xt.camera.moment.util

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

import androidx.core.content.ContextCompat

object CKPermissionUtil {

    /** Opens this app's page in the system settings. */
    fun GoToSetting(activity: Activity) {
        // This is the system screen where the user can grant permissions that were denied.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI picks this app's details page.
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }

    /** Whether every permission is granted. */
    fun isGran(permissions: Array<String>, activity: Activity): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }
}
