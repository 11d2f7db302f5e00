/*
 * Turns the permission tip's button into the camera screen's next step, passing type and
 * isShowVideo unchanged into a new request.
 */
package com.xt.camera.moment.ui.camera

import com.xt.camera.moment.dialog.CKPermissionsTipDialog
import com.xt.camera.moment.util.CKPermissionUtil

internal class CKHomeCameraPermissionDialog2Listener(
    private val choice: Int,
    private val activity: CKHomeCameraActivity,
    private val type: Int,
    private val isShowVideo: Boolean
) : CKPermissionsTipDialog.OnSelectQuitListener {
    override fun sure() {
        // Choice 1 requests the permissions again; any other value sends the user to the system
        // settings.
        if (choice == 1) {
            // The answer returns with request code type, so a second refusal shows the tip again.
            activity.checkAndRequestPermission1(type, isShowVideo)
        } else {
            CKPermissionUtil.GoToSetting(activity.requireActivity())
        }
    }
}
