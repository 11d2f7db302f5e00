/*
 * Confirms leaving a photo unsaved, using the shared tip layout at 80% of the screen width. The
 * exit button calls the listener if one is set; cancel only closes.
 */
package com.xt.camera.moment.dialog

import android.content.Context

import com.xt.camera.moment.R

/**
 * Asks before leaving a photo unsaved. Sure tells the listener, then closes.
 */
class CKQuitTipDialog(context: Context) : CKBaseDialog(context) {

    interface OnSelectQuitListener {
        fun sure()
    }

    private var listener: OnSelectQuitListener? = null

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }

    override fun getContentViewId(): Int = R.layout.dialog_ck_tip

    override fun init() = initTip("提示", "照片还未保存，确定退出吗？", "退出") { listener?.sure() }

    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): Any? = null

    override fun setExitAnim(): Any? = null
}
