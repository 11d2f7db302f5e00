/*
 * This splash screen first stores the agreement document URLs, then branches on stored consent:
 * with consent it continues straight away, otherwise it shows AgreementDialog and continues only
 * after agree. next() requests account values into storage, plays a Lottie animation from assets,
 * and schedules mGoMainTask for 3000 ms later. The back key is ignored for the whole time on this
 * screen. onDestroy clears the handler, so a pending navigation cannot run after the activity is
 * gone.
 */
package com.xt.camera.moment.ui.splash

import sdk.agreement.core.config.state.AgreementState
import QA0COBQA0CQA0C.QA0COBQA0CQA0C.QA0C0C0COBQA1D.QAOBQAOBOB0C0C1DOB as AccountInfoSdk
import QA0COBQA0CQA0C.QA0COBQA0CQA0C.QA0C0C0COBQA1D.QA0C0C0COBQA1D as AccountCallback

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout

import com.airbnb.lottie.LottieAnimationView
import com.xt.camera.moment.R
import com.xt.camera.moment.app.CKMyApplication
import com.xt.camera.moment.net.NEW_URL
import com.xt.camera.moment.net.RetrofitClientCK
import com.xt.camera.moment.ui.CKMainActivity
import com.xt.camera.moment.ui.base.CKBaseActivity
import com.xt.camera.moment.util.CKChannelUtil
import com.xt.camera.moment.util.CKMmkvUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivityZs : CKBaseActivity() {

    /**
     * This is the only handler that posts mGoMainTask, and onDestroy clears it.
     */
    private val mHandler = Handler()

    val handler = Handler(Looper.getMainLooper())


    /**
     * 跳转主页
     */
    private val mGoMainTask = Runnable {

        // Calling finish() after startActivity removes the splash, so pressing back on the main
        // screen does not come back here.
        val intent = Intent(this@SplashActivityZs, CKMainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }


    override fun setLayoutId(): Int {
        return R.layout.activity_splash_zs
    }

    override fun initV(savedInstanceState: Bundle?) {

        // This runs before the consent check, so the dialog's links have URLs to read. On the
        // network path, however, the writes finish later on an IO thread.
        getAgreementList()

        if (AgreementState.isAgreed()) {
            next()
        } else {

            AgreementDialog.showAgreementDialog(this, object : AgreementDialog.AgreementCallBack {

                override fun onAgree() {

                    // The order is: record consent, initialise the SDK through the application,
                    // then continue. next() therefore runs with consent already stored.
                    AgreementState.setAgreed(true)

                    CKMyApplication.getInstance().initSdk()

                    next()
                }

                override fun onDelay() {
                    // Declining closes the splash screen, and the dialog that belongs to it goes
                    // with it.
                    finish()
                }
            })


        }
    }

    fun next() {

        getAccountInfro()

        findViewById<LinearLayout>(R.id.ll_splash_ani).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.lottie_splash_ani).imageAssetsFolder = "splash/images"
        findViewById<LottieAnimationView>(R.id.lottie_splash_ani).setAnimation("splash/data.json")
        findViewById<LottieAnimationView>(R.id.lottie_splash_ani).playAnimation()



        // The 3000 ms delay is fixed. It does not wait for the animation to end or for the account
        // callbacks.
        mHandler.postDelayed(mGoMainTask, 3000)
    }

    override fun initD() {}

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending post and message, including mGoMainTask, so
        // navigation cannot start after destroy.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is swallowed; every other key is passed to super. event is dereferenced
        // with !!, so a null event throws.
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    private fun getAccountInfro() {
        // There are two calls with identical arguments. Each callback overrides a different method
        // and stores its pair of nullable strings under its own two keys, without checking them.
        AccountInfoSdk.QA0C0C0COBQA1D("YOUR_APP_ID",false, "YOUR_ACCOUNT_ID", object : AccountCallback() {
            override fun zijieInfro(ak: String?,sk: String?){
                CKMmkvUtil.set("ak",ak)
                CKMmkvUtil.set("sk",sk)
            }
        })

        AccountInfoSdk.QA0C0C0COBQA1D("YOUR_APP_ID",false, "YOUR_ACCOUNT_ID", object : AccountCallback() {
            override fun baiduInfro(bd_ak: String?,bd_sk: String?){
                CKMmkvUtil.set("bd_ak",bd_ak)
                CKMmkvUtil.set("bd_sk",bd_sk)
            }
        })
    }

    private fun getAgreementList() {
        val channel = CKChannelUtil.getChannel(this)
        // On a matching channel, the four keys are filled with fixed URLs and the network request
        // is skipped.
        if (channel.contains("baidu")) {
            CKMmkvUtil.set("privacy_agreement", "https://h5.vendor-a.example/protocol-config/ckmp/8d75f746870a4302bb6d74d26bc40b81.html")
            CKMmkvUtil.set("user_agreement", "https://h5.vendor-a.example/protocol-config/ckmp/015712648fdb4c8daae47c0ebb63f0b3.html")
            CKMmkvUtil.set("sdk_list_agreement", "https://h5.vendor-b.example/protocol-config/comm/422d7ea39afe448898c771c2d5652ef5.html")
            CKMmkvUtil.set("detailed_list_agreement", "https://h5.vendor-b.example/protocol-config/comm/30e43258fc7541edb9b37721a28d9364.html")
            return
        }
        // This runs on an IO coroutine without waiting for the result. For each non-null item,
        // protocolType picks the key: 1 sets privacy_agreement, 2 sets user_agreement, 7 sets
        // sdk_list_agreement, and 8 sets detailed_list_agreement. Other types are ignored. For
        // example, an item with type 2 and URL u stores u under user_agreement. A later item of
        // the same type overwrites an earlier one.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = RetrofitClientCK(NEW_URL).service.getAgreementConfig()
                    // When the code is not 200, data is null, or an exception is thrown, earlier
                    // stored values are left unchanged, because the catch block is empty.
                    if (result.code == 200) {
                        if (result.data != null) {
                            result.data?.forEach {
                                if (it != null) {
                                    if (it.protocolType == 1) {
                                        CKMmkvUtil.set("privacy_agreement", it.protocolUrl)
                                    }
                                }
                                if (it != null) {
                                    if (it.protocolType == 2) {
                                        CKMmkvUtil.set("user_agreement", it.protocolUrl)
                                    }
                                }
                                if (it != null) {
                                    if (it.protocolType == 7) {
                                        CKMmkvUtil.set("sdk_list_agreement", it.protocolUrl)
                                    }
                                }
                                if (it != null) {
                                    if (it.protocolType == 8) {
                                        CKMmkvUtil.set("detailed_list_agreement", it.protocolUrl)
                                    }
                                }
                            }
                        }
                    }
            } catch (e: Exception) {
            }
        }
    }
}
