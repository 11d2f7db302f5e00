/*
 * Checks that the text is not empty, fills a CKFeedback with a fixed app source, the version, the
 * text and the contact, and hands it to the view model. Whatever feedbackResult emits is taken as
 * success: it brings the thank-you toast and closes the screen. Repeated taps on submit within the
 * CKRxUtils interval are dropped.
 */
package com.xt.camera.moment.ui.mine

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.xt.camera.moment.R
import com.xt.camera.moment.model.CKFeedback
import com.xt.camera.moment.ui.base.CKBaseVMActivity
import com.xt.camera.moment.util.CKAppUtils
import com.xt.camera.moment.util.CKRxUtils
import com.xt.camera.moment.util.CKStatusBarUtil
import com.xt.camera.moment.util.CKToastUtils
import com.xt.camera.moment.viewmodel.FeedbackViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 意见反馈: sends the text and contact through FeedbackViewModel; a stored feedback closes the
 * screen with a thank-you toast.
 */
class CKFeedbackActivity : CKBaseVMActivity<FeedbackViewModel>() {

    override fun setLayoutId(): Int = R.layout.activity_feedback

    override fun initVM(): FeedbackViewModel = getViewModel()

    override fun initV(savedInstanceState: Bundle?) {
        CKStatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        findViewById<TextView>(R.id.tv_title).text = "意见反馈"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        CKRxUtils.doubleClick(findViewById(R.id.tv_submit), object : CKRxUtils.OnEvent {
            override fun onEventClick() {
                // Trims the text, so input made only of spaces counts as empty.
                val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
                if (content.isEmpty()) {
                    CKToastUtils.showShort("请输入反馈内容")
                    return
                }
                val feedback = CKFeedback()
                feedback.appSource = "ckmp"
                feedback.appVersion = CKAppUtils.getAppVersionName()
                feedback.content = content
                // The contact is optional and is sent even when it is empty.
                feedback.contactInformation = findViewById<EditText>(R.id.et_contact).text.toString().trim()
                mViewModel.getFeedback(feedback)
            }
        })
    }

    override fun startObserve() {
        // The observer does not look at the value it receives; any emission closes the screen.
        mViewModel.feedbackResult.observe(this) {
            CKToastUtils.showShort("反馈成功，感谢您的建议")
            finish()
        }
    }

    override fun initD() {}
}
