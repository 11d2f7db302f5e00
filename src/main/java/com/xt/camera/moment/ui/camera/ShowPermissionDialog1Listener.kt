/*
 * Handles the tip dialog's confirm: choice 1 reruns the activity's permission check with the
 * stored type and isShowVideo, and any other value opens settings.
 */
package com.xt.camera.moment.ui.camera

import com.xt.camera.moment.dialog.CKPermissionsTipDialog
import com.xt.camera.moment.util.CKPermissionUtil

/** 根据弹框选择决定下一步 */
class ShowPermissionDialog1Listener(
    private val choice: Int,
    private val activity: CKHomeCameraActivity,
    private val type: Int,
    private val isShowVideo: Boolean
) : CKPermissionsTipDialog.OnSelectQuitListener {
    override fun sure() {
        if (choice == 1) activity.checkAndRequestPermission1(type, isShowVideo)
        else CKPermissionUtil.GoToSetting(activity)
    }
}
