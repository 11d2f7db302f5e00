package com.xt.camera.moment.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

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

    override fun init() {
        findViewById<TextView>(R.id.tv_title).text = "提示"
        findViewById<TextView>(R.id.tv_content).text = "照片还未保存，确定退出吗？"
        findViewById<View>(R.id.tv_try).visibility = View.GONE
        findViewById<TextView>(R.id.tv_sure).text = "退出"
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            listener?.sure()
            dismiss()
        }
    }

    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): Any? = null

    override fun setExitAnim(): Any? = null
}
