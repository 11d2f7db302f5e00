/*
 * Drives the home screen's navigation, the feature gate and the photo result screen through
 * Robolectric, reading each started activity from the intent it recorded. The helpers build an
 * activity from an intent and click a view, then advance the looper one second. Another helper
 * reduces an intent to its class's simple name followed by its "type" extra, so
 * "FunctionalDisplayActivity8" means that page with type 8. Shared storage is written through
 * CKSharedPreUtils and CKMmkvUtil to put the screens into the wanted state.
 */
package com.xt.camera.moment.ui

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.os.Looper
import android.provider.MediaStore.Images.Media
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.xt.camera.moment.R
import com.xt.camera.moment.ui.camera.*
import com.xt.camera.moment.ui.huoshan.page.FunctionalDisplayActivity
import com.xt.camera.moment.util.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CKMainActivityTest {

    private fun <T : Activity> open(c: Class<T>, i: Intent) = buildActivity(c, i).setup().get()

    private fun page(type: Int) = open(FunctionalDisplayActivity::class.java, Intent().putExtra("type", type))

    /**
     * nextStartedActivity takes the recorded intent off the queue, so each tap's intent is read on
     * its own; it is null when the tap started nothing.
     */
    private fun tap(a: Activity, id: Int): Intent? {
        a.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return shadowOf(a).nextStartedActivity
    }

    /**
     * getIntExtra defaults to 0, so "CKSettingActivity0" means an intent with no type extra.
     */
    private fun Intent.opens() = component!!.className.substringAfterLast('.') + getIntExtra("type", 0)

    private val prefs get() = CKSharedPreUtils.getInstance()

    /**
     * Searches the dialog created last, so callers must act in an order where the wanted dialog is
     * the newest.
     */
    private fun dialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id)

    @Test
    fun homeButtonsAndFeatureStart() {
        val main = open(CKMainActivity::class.java, Intent())
        // Seven buttons are tapped in order, and each must start the activity at the same position
        // in the expected list; the five feature buttons map to types 6, 1, 9, 3 and 8.
        assertEquals(listOf("CKSettingActivity0", "CKHomeCameraActivity0") + listOf(6, 1, 9, 3, 8).map { "FunctionalDisplayActivity$it" },
            listOf(R.id.home_camera_image_mine, R.id.tv_take_photo, R.id.rl_home_rxkt, R.id.home_camera_image_rxmh,
                R.id.home_btn_xqkk, R.id.ll_znbm, R.id.home_btn_bbfx).map { tap(main, it)!!.opens() })
        // Unlocked today (only a test may) and granted: straight to the camera
        CKMmkvUtil.set("home_func_unlock_8", System.currentTimeMillis())
        // Granting before the page is built means the start tap needs no permission request.
        shadowOf(main.application).grantPermissions(CAMERA)
        val feature = page(8)
        assertEquals("风格变换", feature.findViewById<TextView>(R.id.tv_title).text)
        // The camera screen must receive the feature's type, 8.
        assertEquals("CKTakeCamBaseActivity8", tap(feature, R.id.tv_start)!!.opens())
    }

    @Test
    fun shotOpensResultThatSaves() {
        // The take button on the capture screen must start the result screen with the photo's path
        // as savePath.
        val shot = tap(open(CKTakeCamBaseActivity::class.java, Intent()), R.id.tv_take)!!
        assertEquals("CKResultCameraBaseActivity0", shot.opens())
        val path = shot.getStringExtra("savePath")!!
        // Seeds the template list so the test can check that the new path is put in front of
        // existing entries.
        prefs.setDataList("templates", listOf("old"))
        val result = open(CKResultCameraBaseActivity::class.java, shot)
        tap(result, R.id.tv_complte)
        // Only the first row is read; its file must have the same size as the shot, which means
        // the gallery entry points at a copy of the photo.
        val row = result.contentResolver.query(Media.EXTERNAL_CONTENT_URI, arrayOf(Media.DATA), null, null, null)!!.apply { moveToFirst() }
        assertEquals(File(path).length(), File(row.getString(0)).length())
        assertEquals(listOf(path, "old"), prefs.getDataList<String>("templates"))
        // The progress fragment is found by the tag the screen uses, and its message must be the
        // saving text.
        val loading = result.supportFragmentManager.findFragmentByTag("progressDialogFragment")!!
        assertEquals("正在保存...", loading.requireView().findViewById<TextView>(R.id.tvMessage).text)
        // Asking for the progress dialog again while it is added must keep the same fragment added
        // rather than fail.
        result.showProgressDialog(R.string.ck_txt_saving)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(loading.isAdded)
        // After two simulated seconds the save must be done: the button reads as finished, a
        // success toast has been shown, and the progress fragment is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("完成" to "保存成功", result.findViewById<TextView>(R.id.tv_complte).text to ShadowToast.getTextOfLatestToast())
        assertFalse(loading.isAdded)
        // A tap on the finished button, followed by a confirmed close on a second result screen,
        // must leave both screens finishing.
        tap(result, R.id.tv_complte)
        val other = open(CKResultCameraBaseActivity::class.java, shot)
        tap(other, R.id.iv_close)
        dialog(R.id.tv_sure).performClick()
        assertTrue(result.isFinishing && other.isFinishing)
        // A photo that is gone is not saved: no template, no success, no gallery row, and a tap tries again
        val gone = open(CKResultCameraBaseActivity::class.java, Intent().putExtra("savePath", File(path).parent + "/gone.jpg"))
        val toasts = ShadowToast.shownToastCount()
        // Both taps must fail, each with its own toast (count + 2), and the button keeps its save
        // label, so another tap tries again.
        repeat(2) { tap(gone, R.id.tv_complte) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("保存" to "保存失败", gone.findViewById<TextView>(R.id.tv_complte).text to ShadowToast.getTextOfLatestToast())
        assertEquals(toasts + 2, ShadowToast.shownToastCount())
        // The gallery still holds only the first photo's row, and the template list is unchanged.
        assertEquals(1, gone.contentResolver.query(Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.count)
        assertEquals(listOf(path, "old"), prefs.getDataList<String>("templates"))
    }

    @Test
    fun gateOffersOneTrialThenChecksPermission() {
        // A tryCount of 0 makes the gate offer the trial button.
        prefs.setParam("tryCount", 0)
        val feature = page(9)
        tap(feature, R.id.tv_start)
        assertTrue(dialog(R.id.tv_try).isShown)
        dialog(R.id.tv_try).performClick()
        // Taking the trial raises tryCount to 1 and requests the camera permission.
        assertEquals(1, prefs.getParam("tryCount", 0))
        // A denied answer makes the screen offer settings. Confirming opens the app details page,
        // whose action and data are joined in the check as the action plus a package: URI for this
        // app.
        feature.onRequestPermissionsResult(shadowOf(feature).lastRequestedPermission.requestCode, arrayOf(CAMERA), intArrayOf(PERMISSION_DENIED))
        dialog(R.id.tv_sure).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + "package:" + feature.packageName,
            shadowOf(feature).nextStartedActivity.run { action + dataString })
        // With the trial used up, the newest dialog has no visible trial button. After granting
        // the permission, confirming opens the camera with type 9.
        tap(feature, R.id.tv_start)
        assertFalse(dialog(R.id.tv_try).isShown)
        shadowOf(feature.application).grantPermissions(CAMERA)
        dialog(R.id.tv_sure).performClick()
        assertEquals("CKTakeCamBaseActivity9", shadowOf(feature).nextStartedActivity.opens())
    }
}
