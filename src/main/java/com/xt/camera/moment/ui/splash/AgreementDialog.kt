/*
 * A modal consent dialog shows a notice with two tappable document titles, and an agree button and
 * a decline button. Callers build it through showAgreementDialog, which sets the callback and
 * owner activity before show(), so both are in place by the time onCreate wires the buttons. Agree
 * calls onAgree and then dismisses the dialog. Decline only calls onDelay. The back key finishes
 * the owner activity, and every key event is consumed.
 */
package com.xt.camera.moment.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.xt.camera.moment.R
import com.xt.camera.moment.ui.webview.H5Helper
import com.xt.camera.moment.util.CKMmkvUtil
import com.xt.camera.moment.util.CKSpanUtils

class AgreementDialog  : Dialog {

    /**
     * This is set by showAgreementDialog or setCallBack. Both button handlers dereference it with
     * !!, so it must be set before the user can tap either button.
     */
    private var mCallBack : AgreementCallBack ?= null

    /**
     * onAgree is called before the dialog dismisses itself. onDelay is called on decline, and the
     * dialog does not dismiss itself.
     */
    interface AgreementCallBack {

        fun onAgree()

        fun onDelay()

    }

    companion object {

        /**
         *  显示说明弹框
         */
        fun showAgreementDialog(activity: Activity?, callBack: AgreementCallBack?) : AgreementDialog? {

            // When activity is null, nothing is shown and null is returned.
            activity?.let {
                val dialog = AgreementDialog(it)
                dialog.mCallBack = callBack
                // onKeyDown finishes this activity when back is pressed.
                dialog.ownerActivity = it
                dialog.show()
                return dialog
            }
            return null
        }
    }

    object Helper {

            //跳转用户协议
            fun showAgreement(context: Context) {
                // Both link handlers store the same flag before opening the page. The key strings
                // passed on are the same keys SplashActivityZs stores document URLs under.
                CKMmkvUtil.set("agreementDialogIsClick", true)
                H5Helper.showWeb(
                    context,
                    "user_agreement",
                    "用户协议",
                    1
                )
            }

            //跳转隐私政策
            fun  showPrivacy (context: Context) {
                CKMmkvUtil.set("agreementDialogIsClick", true)
                H5Helper.showWeb(
                    context,
                    "privacy_agreement",
                    "隐私政策",
                    1
                )
            }

    }

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    fun setCallBack(mCallBack: AgreementCallBack?) {
        this.mCallBack = mCallBack
    }

    /**
     * This returns true for every key, so no key reaches the default handling. As a result, back
     * never cancels the dialog; it only finishes the owner activity if one is set.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.let {
                it.finish()
            }
        }

        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A window feature has to be requested before content is added. Calling this after
        // setContentView makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.dialog_agreement)

        setCanceledOnTouchOutside(false)

        // These window settings run after setContentView, so they apply to the inflated dialog
        // window.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        initView()

    }

    private fun initView() {


        // A transparent highlight keeps a tapped span from flashing a selection color.
        findViewById<TextView>(R.id.tv_agreement)!!.highlightColor = Color.TRANSPARENT
        CKSpanUtils.with(findViewById<TextView>(R.id.tv_agreement))
                .append("我们非常重视对个人信息的保护，在您使用我们产品前，请仔细阅读")
                .append("《隐私政策》")
                .setForegroundColor(Color.parseColor("#48C9E6"))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Helper.showPrivacy(context)
                    }

                    // ClickableSpan's default draw state sets the link color and an underline.
                    // Setting the color after super replaces the link color with this fixed one.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#48C9E6")
                        ds.isUnderlineText = true
                    }
                })
                .append("和")
                .append("《用户服务协议》")
                .setForegroundColor(Color.parseColor("#48C9E6"))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Helper.showAgreement(context)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#48C9E6")
                        ds.isUnderlineText = true
                    }
                })
                .append("全部条款。点击\"同意\"视为您已同意上述协议的全部内容。")
                .create()

        //拒绝
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // Declining only notifies the caller, and the dialog stays up. SplashActivityZs
            // responds by finishing the activity, which also removes the dialog.
            mCallBack!!.onDelay()
        }

        //同意
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            // onAgree runs first, so the caller's work starts while the dialog is still showing.
            mCallBack!!.onAgree()
            dismiss()
        }
    }
}
