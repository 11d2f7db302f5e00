/*
 * Closes a continuous series without waiting: the cached paths are dropped, the user is told, and
 * the live preview returns.
 */
package com.xt.camera.moment.ui.camera

import com.xt.camera.moment.util.CKToastUtils

internal class CKHomeCameraImageSavedRunnable2(
    private val activity: CKHomeCameraActivity
) : Runnable {
    override fun run() {
        // Same steps as the click action, but the view resets with no pause.
        activity.cleanImageCache()
        CKToastUtils.showShort("已保存到相册")
        activity.initContinuousModelView()
    }
}
