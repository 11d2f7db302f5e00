package com.xt.camera.moment.ui.camera

import com.xt.camera.moment.util.CKToastUtils
import kotlinx.coroutines.delay

internal class CKHomeCameraFragmentOnEventClickAction(
    private val fragment: CKHomeCameraActivity
) {
    suspend fun execute() {
        fragment.cleanImageCache()
        CKToastUtils.showShort("已保存到相册")
        // Waits 500 ms after the toast before initContinuousModelView runs.
        delay(500L)
        fragment.initContinuousModelView()
    }
}
