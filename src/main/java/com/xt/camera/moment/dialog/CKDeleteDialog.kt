/*
 * Shows the shared tip layout with one of two deregistration texts chosen by type; any type other
 * than 0 gets the second. Both agree buttons call the same listener, which is read when tapped, so
 * setSurekListen may come after show. Without a listener, agree only closes.
 */
package com.xt.camera.moment.dialog

import android.content.Context

import com.xt.camera.moment.R

/**
 * The two confirmations of deregistering: type 0 is the first step, 1 the second. Agree tells
 * the listener, then closes; cancel only closes.
 */
class CKDeleteDialog(context: Context, private val type: Int) : CKBaseDialog(context) {

    interface OnClickListen {
        fun onClickAgree()
    }

    private var listen: OnClickListen? = null

    fun setSurekListen(listen: OnClickListen) {
        this.listen = listen
    }

    override fun getContentViewId(): Int = R.layout.dialog_ck_tip

    override fun init() {
        if (type == 0) {
            initTip("注销账号", "注销后，您在本应用中的设置和照片记录将被清空且无法恢复，应用将退出。", "同意") { listen?.onClickAgree() }
        } else {
            initTip("再次确认", "确定注销吗？此操作不可撤销。", "同意") { listen?.onClickAgree() }
        }
    }

    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): Any? = null

    override fun setExitAnim(): Any? = null
}
