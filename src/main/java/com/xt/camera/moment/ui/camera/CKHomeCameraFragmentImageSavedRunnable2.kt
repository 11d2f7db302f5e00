package com.xt.camera.moment.ui.camera

import com.xt.camera.moment.util.CKToastUtils

internal class CKHomeCameraFragmentImageSavedRunnable2(
    private val fragment: CKHomeCameraActivity
) : Runnable {
    override fun run() {
        // Same steps as the click action, but the view resets with no pause.
        fragment.cleanImageCache()
        CKToastUtils.showShort("已保存到相册")
        fragment.initContinuousModelView()
    }
}
