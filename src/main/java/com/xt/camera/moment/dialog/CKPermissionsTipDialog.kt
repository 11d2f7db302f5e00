/*
 * Fills the shared tip layout with a permission explanation chosen by type, where only 1 means the
 * camera. The settings button reports to the listener, which is read when tapped; if none is set,
 * the button only closes.
 */
package com.xt.camera.moment.dialog

import android.app.Activity

import com.xt.camera.moment.R

/**
 * Explains why a permission is needed (type 1: the camera; otherwise storage). Sure tells the
 * listener, then closes.
 */
class CKPermissionsTipDialog(activity: Activity, private val type: Int) : CKBaseDialog(activity) {

    interface OnSelectQuitListener {
        fun sure()
    }

    private var listener: OnSelectQuitListener? = null

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }

    override fun getContentViewId(): Int = R.layout.dialog_ck_tip

    override fun init() {
        val content = if (type == 1) "拍照需要相机权限，请在设置中允许使用相机。" else "保存照片需要存储权限，请在设置中允许访问存储。"
        initTip("权限申请", content, "去设置") { listener?.sure() }
    }

    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): Any? = null

    override fun setExitAnim(): Any? = null
}
