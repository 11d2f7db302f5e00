/*
 * Settings screen that wires layout rows through CKRxUtils.doubleClick to web pages, other
 * activities or confirmation dialogs. The personal checkbox mirrors the "person_p" key in
 * CKMmkvUtil in both directions. The update row sends a request through the view model, and the
 * answer comes back asynchronously through mainUpdateResult, which startObserve turns into a
 * version dialog or a toast. Account cancellation and agreement revocation both end by posting
 * mClearAndExitTask on mHandler2 three seconds later; that task wipes stored state and pops every
 * activity in ActivityUtil's stack.
 */
package com.xt.camera.moment.ui.mine

import sdk.agreement.core.config.state.AgreementState

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.xt.camera.moment.R
import com.xt.camera.moment.dialog.CKDeleteDialog
import com.xt.camera.moment.dialog.CKDeleteUserDialog
import com.xt.camera.moment.dialog.CKNewVersionDialog
import com.xt.camera.moment.model.CKUpdateInfoBean
import com.xt.camera.moment.model.CKUpdateRequest
import com.xt.camera.moment.ui.base.CKBaseVMActivity
import com.xt.camera.moment.ui.webview.H5Helper
import com.xt.camera.moment.util.ActivityUtil
import com.xt.camera.moment.util.CKAppSizeUtils
import com.xt.camera.moment.util.CKAppUtils
import com.xt.camera.moment.util.CKChannelUtil
import com.xt.camera.moment.util.CKDeviceUtils
import com.xt.camera.moment.util.CKMmkvUtil
import com.xt.camera.moment.util.CKRxUtils
import com.xt.camera.moment.util.CKSharedPreUtils
import com.xt.camera.moment.util.CKStatusBarUtil
import com.xt.camera.moment.util.CKToastUtils
import com.xt.camera.moment.viewmodel.MainViewModel

import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 设置中心
 */
class CKSettingActivity : CKBaseVMActivity<MainViewModel>() {

    private val REQUEST_NOTIFA = 0x01
    private val REQUEST_BACKRUN = 0x02
    private val REQUEST_CODE_SET_WALLPAPER = 0x03
    private val RESULT_ACTION_USAGE_ACCESS_SETTINGS = 0x04
    private var personalSwitchChecked = false
    private var manufacturer: String? = null
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Dialogs are built lazily on the first click and then reused; their confirm listener is set
     * again on every click, replacing the previous one.
     */
    private  var unRegistAccountDialog: CKDeleteDialog? = null
    private  var unRegistAccountDialogTwo: CKDeleteDialog? = null
    private  var deleteUserDialog: CKDeleteUserDialog? = null
    private var notificationEnabled = false
    /**
     * Main-thread handler that holds the delayed mClearAndExitTask from both confirmation paths;
     * the task clears this handler's queue when it runs.
     */
    private var mHandler2: Handler =Handler(Looper.getMainLooper())
   /**
    * 初始化界面
    */
    public  override fun initV(bundle: Bundle?) {
        manufacturer = CKDeviceUtils.getManufacturer()
        CKStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_pro_top))
        CKStatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_version).text = "V " + CKAppUtils.getAppVersionName()
        CKRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_about),
            object : CKRxUtils.OnEvent {
                override fun onEventClick() {
                    startActivity<CKAboutUsActivity>()
                }

            })
        // The stored value is applied before the change listener is attached, so restoring the
        // checkbox does not write "person_p" back.
        findViewById<CheckBox>(R.id.cb_switch).isChecked =
            CKMmkvUtil.getBoolean("person_p")
        findViewById<CheckBox>(R.id.cb_switch).setOnCheckedChangeListener { _, isChecked ->
            CKMmkvUtil.set("person_p", isChecked)
        }
        CKRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_ys), object : CKRxUtils.OnEvent {
            override fun onEventClick() {
                H5Helper.showWeb(this@CKSettingActivity, "privacy_agreement", "隐私政策", 0)
            }

        })

        CKRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_xy), object : CKRxUtils.OnEvent {
            override fun onEventClick() {
                H5Helper.showWeb(this@CKSettingActivity, "user_agreement", "用户协议", 0)
            }

        })

        CKRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_fb), object : CKRxUtils.OnEvent {
            override fun onEventClick() {
                startActivity<CKFeedbackActivity>()
            }
        })

        CKRxUtils.doubleClick(
            findViewById<ImageView>(R.id.iv_back), object : CKRxUtils.OnEvent {
                override fun onEventClick() {
                    finish()
                }
            })
        CKRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_update),
            object : CKRxUtils.OnEvent {
                override fun onEventClick() {
                    // The request fields are filled in here, but the result does not come back
                    // from getMainUpdate; it arrives later through the mainUpdateResult observer
                    // registered in startObserve.
                    val update = CKUpdateRequest()
                    update.appSource = "ckmp"
                    update.channelName = CKChannelUtil.getChannel(this@CKSettingActivity)
                    update.configKey = "version_message_info"
                    mViewModel.getMainUpdate(update)
                }
            })

        CKRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_delete),
            object : CKRxUtils.OnEvent {
                override fun onEventClick() {
                    // Account cancellation takes two confirmations: this dialog (mode 0) only
                    // opens the second dialog (mode 1) in showUnRegistAccoutTwo, and only that one
                    // schedules the exit.
                    if (unRegistAccountDialog == null) {
                        unRegistAccountDialog = CKDeleteDialog(this@CKSettingActivity, 0)
                    }
                    unRegistAccountDialog!!.setSurekListen(object :CKDeleteDialog.OnClickListen{
                        override fun onClickAgree() {
                            showUnRegistAccoutTwo()
                        }

                    })
                     unRegistAccountDialog!!.show()
                }
            })
        CKRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_delete_user),
            object : CKRxUtils.OnEvent {
                override fun onEventClick() {
                    // Revoking the agreement has a single confirmation step, after which it
                    // schedules the same clear-and-exit task as account cancellation.
                    if (deleteUserDialog == null) {
                        deleteUserDialog = CKDeleteUserDialog(this@CKSettingActivity)
                    }
                    deleteUserDialog!!.setSureListen(object :CKDeleteUserDialog.OnClickListen{
                        override fun onClickSure() {
                           Toast.makeText(this@CKSettingActivity,"已撤销协议，3s后将自动退出应用",Toast.LENGTH_SHORT).show()
                             // The delay is 3 * 1000 = 3000 ms, which matches the "3s" in the
                             // toast text.
                             mHandler2.postDelayed(mClearAndExitTask,(3 * 1000))
                        }

                    })
                    deleteUserDialog!!.show()
                }

            })
        CKRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_sdk),
            object : CKRxUtils.OnEvent {
                override fun onEventClick() {
                    H5Helper.showWeb(this@CKSettingActivity, "sdk_list_agreement", "第三方SDK列表")
                }
            })
        CKRxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_detailed),
            object : CKRxUtils.OnEvent {
                override fun onEventClick() {
                    H5Helper.showWeb(this@CKSettingActivity, "detailed_list_agreement", "收集个人信息明示清单")
                }
            })

    }


    override fun setLayoutId(): Int {
        return R.layout.activity_setting
    }


    /**
     * 销毁
     */
    override fun onDestroy() {
        super.onDestroy()
        // Drops anything still queued on mHandler so it cannot run after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 注销协议二
     */
    fun showUnRegistAccoutTwo() {
        // Mode 1 distinguishes this second confirmation from the first dialog, which is built with
        // mode 0.
        if(unRegistAccountDialogTwo == null){
            unRegistAccountDialogTwo = CKDeleteDialog(this,1)
        }
        unRegistAccountDialogTwo!!.setSurekListen (object :CKDeleteDialog.OnClickListen{
            override fun onClickAgree() {
               Toast.makeText(this@CKSettingActivity,"已注销，3s后将自动退出应用",Toast.LENGTH_SHORT).show()
                mHandler2.postDelayed(mClearAndExitTask,(3 * 1000))
            }
        })
        unRegistAccountDialogTwo!!.show()
    }


    /**
     * The queue of mHandler2 is cleared first: if confirm was tapped twice, two tasks were posted
     * 3000 ms apart, and the first one to run removes the second, so the reset and pop happen
     * once.
     */
    private val mClearAndExitTask = Runnable {
        mHandler2.removeCallbacksAndMessages(null)
        // Resets "permission" to 0L, the agreement flag and "person_p" to false, then clears
        // CKSharedPreUtils before closing all activities, so the stored state is reset before the
        // app leaves its screens.
        CKMmkvUtil.set("permission", 0L)
        AgreementState.setAgreed(false)
        CKMmkvUtil.set("person_p", false)
        CKSharedPreUtils.getInstance().clearAllData()
        ActivityUtil.getInstance().popAllActivity()

    }

      /**
       * Keeps the most recent update dialog; each result that reports a newer version replaces it
       * with a new instance.
       */
      private var versionDialogWn: CKNewVersionDialog? = null
    /**
     * 监听数据结果
     */
    override fun startObserve() {
        mViewModel?.let {
            it.mainUpdateResult.observe(this) { update ->
                val updateInfo = Gson().fromJson(update.configValue, CKUpdateInfoBean::class.java)
                // Only status 1 is examined further; any other status gets the same "already
                // latest" toast as a result with no newer version.
                when (update.status) {
                    1 -> {
                        // If the parsed config or its versionId is null, nothing is shown at all,
                        // neither a dialog nor a toast.
                        updateInfo?.let {
                            updateInfo.versionId?.let {
                                // isUpdata gets the installed version name and the server
                                // versionId; a true result opens the dialog, and false shows the
                                // "already latest" toast.
                                val ifUpdata = CKAppSizeUtils.isUpdata(
                                    CKAppUtils.getAppVersionName(), updateInfo.versionId!!
                                )
                                if (ifUpdata) {
                                    // When versionId is present, versionBody, downloadUrl and
                                    // mustUpdate must also be present, because the !! operator
                                    // throws on any of them being null.
                                    versionDialogWn = CKNewVersionDialog(
                                        this@CKSettingActivity,
                                        updateInfo.versionId!!,
                                        updateInfo.versionBody!!,
                                        updateInfo.downloadUrl!!,
                                        updateInfo.mustUpdate!!
                                    )
                                    versionDialogWn!!.show()
                                } else {
                                    CKToastUtils.showShort("您已是最新版本")
                                }
                            }
                        }
                    }
                    else -> {
                        CKToastUtils.showShort("您已是最新版本")
                    }
                }
            }
        }


    }

    /**
     * The view model is resolved through Koin's getViewModel rather than built directly, and the
     * base class uses it as mViewModel.
     */
    override fun initVM(): MainViewModel {
        return getViewModel<MainViewModel>()
    }

    override fun initD() {
    }
}
