/*
 * Shows a confirmation for withdrawing consent to the privacy policy and user agreement, at 80% of
 * the width and with no animations. The warning text inserts the app name three times. Confirming
 * notifies the registered listener and then closes the dialog, while cancelling only closes it.
 */
package com.xt.camera.moment.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import app.di.viewmodel.click
import com.xt.camera.moment.R
import com.xt.camera.moment.util.CKSpanUtils

class CKDeleteUserDialog(context: Context) : CKBaseDialog(context) {

    /**
     * Stays null until setSureListen is called. In that case the confirm button only closes the
     * dialog.
     */
    var onClickListen: OnClickListen? = null

    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun getContentViewId(): Int = R.layout.dialog_delete_user_view

    override fun init() {
        findViewById<TextView>(R.id.tv_sure).click {
            // The callback runs before dismiss(), so the listener acts while the dialog is still
            // showing.
            onClickListen?.onClickSure()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).click {
            dismiss()
        }
        // The warning is built from fixed fragments, with the app name fetched from the string
        // resource between them. create() ends the chain.
        CKSpanUtils.with(findViewById<TextView>(R.id.tv_content))
            .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
            .append(context.getString(com.umeng.umzid.R.string.app_name))
            .append("隐私政策的同意，我们将会停止收集您的个人信息，并按照" +
                "法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存" +
                "期限有明确规定的除外。因为").append(context.getString(com.umeng.umzid.R.string.app_name))
            .append("服务的提供依赖于必要的个人信息收集，如" +
                "您撤销同意，则视为您不同意我们继续向您提供").append(context.getString(com.umeng.umzid.R.string.app_name))
            .append("的服务。确定撤销?")
            .create()

    }

    interface OnClickListen {
        fun onClickSure()

    }
}
