/*
 * Drives the home screen: initFView binds taps through CKRxUtils.doubleClick to the settings
 * screen, the home camera, or FunctionalDisplayActivity with a numeric type. showPopup checks
 * whether a feature type was unlocked today. If it was not, a special-effect dialog appears first.
 * Every path then reaches checkAndRequestPermission, which asks for camera permission only on the
 * very first call. After that it just checks. When the permission is granted, toComin opens
 * CKTakeCamBaseActivity. When it is not, a tip dialog sends the user to the system settings.
 */
package com.xt.camera.moment.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler

import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import com.xt.camera.moment.R
import com.xt.camera.moment.dialog.CKPermissionsTipDialog
import com.xt.camera.moment.dialog.CKUseSpecialEffectDialog
import com.xt.camera.moment.ui.base.CKBaseFragment
import com.xt.camera.moment.ui.camera.CKHomeCameraActivity
import com.xt.camera.moment.ui.camera.CKTakeCamBaseActivity
import com.xt.camera.moment.ui.huoshan.page.FunctionalDisplayActivity
import com.xt.camera.moment.ui.mine.CKSettingActivity
import com.xt.camera.moment.util.CKDateUtil
import com.xt.camera.moment.util.CKMmkvUtil
import com.xt.camera.moment.util.CKPermissionUtil
import com.xt.camera.moment.util.CKRxUtils
import com.xt.camera.moment.util.CKSharedPreUtils
import com.xt.camera.moment.util.CKStatusBarUtil

import java.util.Date

open class CKHomeFragment : CKBaseFragment() {

    override fun setLayoutResId(): Int {
       return R.layout.ck_fragment_home
    }

    override fun initFView() {
        // Pads the header layout so it is not hidden under the status bar.
        CKStatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.home_camera_ll_bg))
        CKRxUtils.doubleClick(requireView().findViewById(R.id.home_camera_image_mine), object : CKRxUtils.OnEvent {
            override fun onEventClick() {
                // Records the analytics event before the settings screen opens.
                MobclickAgent.onEvent(requireActivity(), "setting")
                startActivity(Intent(requireActivity(), CKSettingActivity::class.java))
            }
        })
        CKRxUtils.doubleClick(requireView().findViewById(R.id.tv_take_photo), object : CKRxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(requireActivity(), CKHomeCameraActivity::class.java))
            }
        })
        // Each of these handlers passes its number unchanged as the "type" extra through
        // toFunctionalDisplayActivity.
        CKRxUtils.doubleClick(requireView().findViewById(R.id.rl_home_rxkt), object : CKRxUtils.OnEvent {
            override fun onEventClick() {
                toFunctionalDisplayActivity(6)
            }
        })
        CKRxUtils.doubleClick(requireView().findViewById(R.id.home_camera_image_rxmh), object : CKRxUtils.OnEvent {
            override fun onEventClick() {
                toFunctionalDisplayActivity(1)
            }
        })
        CKRxUtils.doubleClick(requireView().findViewById(R.id.home_btn_xqkk), object : CKRxUtils.OnEvent {
            override fun onEventClick() {
                toFunctionalDisplayActivity(9)
            }
        })
        CKRxUtils.doubleClick(requireView().findViewById(R.id.ll_znbm), object : CKRxUtils.OnEvent {
            override fun onEventClick() {
                toFunctionalDisplayActivity(3)
            }
        })
        CKRxUtils.doubleClick(requireView().findViewById(R.id.home_btn_bbfx), object : CKRxUtils.OnEvent {
            override fun onEventClick() {
                toFunctionalDisplayActivity(8)
            }
        })
    }

    override fun initFData() {
    }

    /**
     * The Disposable returned by subscribe is discarded, so the lint check is suppressed.
     */
    @SuppressLint("CheckResult")
    protected fun checkAndRequestPermission(type: Int, is_showVideo: Boolean) {
        // The flag is saved before the request is made. Every later call therefore takes the else
        // branch and never starts the system prompt from here again.
        if (!CKMmkvUtil.getBoolean("isHomeFragmentReqPer")) {//初次请求权限
            CKMmkvUtil.set("isHomeFragmentReqPer", true)
            val rxPermissions = RxPermissions(this)
            // requestEachCombined emits one result covering every listed permission; with only
            // CAMERA, granted means camera access was given. Both denial branches show the same
            // settings dialog.
            rxPermissions.requestEachCombined(*cameraPermissions).subscribe { result ->
                pos = type
                if (result.granted) {
                    toComin(type, is_showVideo)
                } else if (result.shouldShowRequestPermissionRationale) {
                    showPermissionDialog1(2, type, is_showVideo)
                } else {
                    showPermissionDialog1(2, type, is_showVideo)
                }
            }
        } else {
            // This only checks the current grant and never prompts.
            if (CKPermissionUtil.isGran(cameraPermissions, requireActivity())) {
                toComin(type, is_showVideo)
            } else {
                showPermissionDialog1(2, type, is_showVideo)
            }
        }
    }

    private var pos = 1

    /**
     * choice == 1 runs the permission check again. Any other value opens the app settings. All
     * callers here pass 2.
     */
    private fun showPermissionDialog1(choice: Int, type: Int, is_showVideo: Boolean) {//请求权限的弹窗
        // A new dialog is built on every call, and the old reference is overwritten.
        wmPermissionsDialog = CKPermissionsTipDialog(requireActivity(), 1)
        wmPermissionsDialog!!.setOnSelectButtonListener(object : CKPermissionsTipDialog.OnSelectQuitListener {
            override fun sure() {
                if (choice == 1) {
                    checkAndRequestPermission(type, is_showVideo)
                } else {
                    CKPermissionUtil.GoToSetting(requireActivity())
                }
            }
        })
        wmPermissionsDialog?.show()
    }

    /**
     * onDestroy removes every pending callback and message from this handler.
     */
    val handler = Handler()

    private var wmPermissionsDialog: CKPermissionsTipDialog? = null

    /**
     * This is the single permission that is requested and checked before the camera opens.
     */
    val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun toComin(type: Int, is_showVideo: Boolean) {
        val intent = Intent(requireActivity(), CKTakeCamBaseActivity::class.java)
        // The feature type is forwarded together with isTake = true; is_showVideo is not placed in
        // the intent.
        intent.putExtra("type", type)
        intent.putExtra("isTake", true)
        startActivity(intent)
    }

    fun showPopup(type: Int) {
        // The per-type key stores a timestamp. If that time falls on today, the dialog is skipped
        // and the check runs with is_showVideo false.
        if (CKDateUtil.isToday(Date(CKMmkvUtil.getLong("home_func_unlock_$type")))) {
            checkAndRequestPermission(type, false)
        } else {
            // The stored count starts at 0, so the last dialog argument is true only until the
            // first try. For example, 0 gives true, and after tryIt stores 1 it gives false.
            var tryCount = CKSharedPreUtils.getInstance().getParam("tryCount", 0) as Int
            wmUseSpecialEffectDialog = CKUseSpecialEffectDialog(requireActivity(), type, true, tryCount < 1)
            wmUseSpecialEffectDialog?.setOnSelectButtonListener(object : CKUseSpecialEffectDialog.OnSelectQuitListener {
                override fun sure() {
                    // Confirming passes true, while trying passes false after counting the try.
                    checkAndRequestPermission(type, true)
                }

                override fun tryIt() {
                    // This increments the captured local copy and then saves it, so the dialog's
                    // flag changes only the next time showPopup runs.
                    tryCount++
                    CKSharedPreUtils.getInstance().setParam("tryCount", tryCount)
                    checkAndRequestPermission(type, false)
                }
            })
            wmUseSpecialEffectDialog?.show()
        }
    }

    private var wmUseSpecialEffectDialog: CKUseSpecialEffectDialog? = null

    private fun toFunctionalDisplayActivity(type: Int) {
        startActivity(Intent(requireActivity(), FunctionalDisplayActivity::class.java).putExtra("type", type))
    }
}
