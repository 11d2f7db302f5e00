/*
 * Clears the image cache, shows a saved toast, then after 500 ms resets the continuous-mode views.
 */
package com.xt.camera.moment.ui.camera

import com.xt.camera.moment.util.CKToastUtils
import kotlinx.coroutines.delay

internal suspend fun CKHomeCameraActivity.saveAndResetContinuous() {
    cleanImageCache()
    CKToastUtils.showShort("已保存到相册")

    delay(500) // 等待 500ms 后重置视图

    initContinuousModelView()
}
