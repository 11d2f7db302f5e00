/*
 * Closes a continuous series from a coroutine: it clears the cached paths, tells the user, then
 * restores the live preview after a short pause.
 */
package com.xt.camera.moment.ui.camera

import com.xt.camera.moment.util.CKToastUtils
import kotlinx.coroutines.delay

internal class CKHomeCameraOnEventClickAction(
    private val activity: CKHomeCameraActivity
) {
    suspend fun execute() {
        activity.cleanImageCache()
        CKToastUtils.showShort("已保存到相册")
        // Waits 500 ms after the toast before initContinuousModelView runs.
        delay(500L)
        activity.initContinuousModelView()
    }
}
