/*
 * Tests the settings screen reached from the home mine button: the version text, the personal
 * switch, the agreement pages, the repeated-tap guard, about, back, and two ways of resetting
 * stored data. state() reads one value from each store a reset touches, and kept and cleared are
 * what it must show before and after a reset. setState() writes the kept values, so a test can
 * tell whether a reset ran.
 */
package com.xt.camera.moment.ui.mine

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView

import com.xt.camera.moment.R
import com.xt.camera.moment.setChannel
import com.xt.camera.moment.ui.CKMainActivity
import com.xt.camera.moment.ui.splash.AgreementDialog
import com.xt.camera.moment.ui.splash.SplashActivityZs
import com.xt.camera.moment.ui.webview.H5Activity
import com.xt.camera.moment.util.CKMmkvUtil
import com.xt.camera.moment.util.CKSharedPreUtils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import sdk.agreement.core.config.state.AgreementState

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CKSettingActivityTest {

    /**
     * Advances simulated time; the repeat-tap guard and the delayed exits depend on it.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Robolectric records activity starts without launching them, so this builds the recorded
     * activity with the same intent.
     */
    private fun start(intent: Intent) =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    // Settings opened by the home screen's mine button.
    private fun open(): Activity {
        val main = Robolectric.buildActivity(CKMainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.home_camera_image_mine).performClick()
        return start(shadowOf(main).nextStartedActivity)
    }

    /**
     * Idling one second first moves past the 800 ms window in which a repeat tap is ignored, so
     * each call's tap counts.
     */
    private fun tap(a: Activity, id: Int): Intent? {
        idle(1000)
        a.findViewById<View>(id).performClick()
        return shadowOf(a).nextStartedActivity
    }

    private fun dialogTap(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    // What the reset clears
    private fun state() = listOf(CKMmkvUtil.getLong("permission"), AgreementState.isAgreed(),
        CKMmkvUtil.getBoolean("person_p"), CKSharedPreUtils.getInstance().getParam("k", 0))

    /**
     * Listed in the same order as state(): the permission long, the agreement flag, the personal
     * switch and a shared-preference param.
     */
    private val kept = listOf(1L, true, true, 1)
    private val cleared = listOf(0L, false, false, 0)

    private fun setState() {
        CKMmkvUtil.set("permission", 1L)
        AgreementState.setAgreed(true)
        CKMmkvUtil.set("person_p", true)
        CKSharedPreUtils.getInstance().setParam("k", 1)
    }

    @Test
    fun settingsShowVersionSwitchPagesAboutBackAndIgnoreRepeatTaps() {
        // Stored before opening, so the SDK list page must load this address, checked through
        // lastLoadedUrl.
        CKMmkvUtil.set("sdk_list_agreement", "https://s.example/")
        val s = open()
        assertEquals("V 1.0.0", s.findViewById<TextView>(R.id.tv_version).text)
        // Clicking the switch must store person_p as true, and a freshly opened settings screen
        // must show it checked.
        s.findViewById<CheckBox>(R.id.cb_switch).performClick()
        assertTrue(CKMmkvUtil.getBoolean("person_p"))
        assertTrue(open().findViewById<CheckBox>(R.id.cb_switch).isChecked)
        mapOf(R.id.rl_ys to "隐私政策", R.id.rl_xy to "用户协议", R.id.rl_detailed to "收集个人信息明示清单").forEach { (id, title) ->
            val page = tap(s, id)!!
            assertEquals(H5Activity::class.java.name to title, page.component!!.className to page.getStringExtra("title"))
        }
        val h5 = start(tap(s, R.id.rl_sdk)!!)
        // No idle comes between the two taps, so the second falls inside the 800 ms guard.
        s.findViewById<View>(R.id.rl_sdk).performClick() // a repeat within 800 ms is ignored
        assertNull(shadowOf(s).nextStartedActivity)
        assertEquals("第三方SDK列表", h5.findViewById<TextView>(R.id.tv_title).text)
        assertEquals("https://s.example/", shadowOf(h5.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertEquals("V 1.0.0", start(tap(s, R.id.rl_about)!!).findViewById<TextView>(R.id.tv_version).text)
        tap(s, R.id.iv_back)
        assertTrue(s.isFinishing)
    }

    @Test
    fun deregisterTwoStepsThenResetAndCancelChangesNothing() {
        setState()
        val s = open()
        // Step 0 cancels at the first dialog, and step 1 confirms once and then cancels at the
        // second. After four simulated seconds nothing has changed, so a reset needs two
        // confirmations.
        for (step in 0..1) {
            tap(s, R.id.rl_delete)
            repeat(step) { dialogTap(R.id.tv_sure) }
            dialogTap(R.id.tv_cancel)
            idle(4000)
            assertEquals(kept, state())
        }
        // Two confirmations show the exit toast. After three seconds every value is cleared and
        // the screen finishes.
        tap(s, R.id.rl_delete)
        dialogTap(R.id.tv_sure)
        dialogTap(R.id.tv_sure)
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        idle(3000)
        assertEquals(cleared, state())
        assertTrue(s.isFinishing)
    }

    @Test
    fun revokeConsentResetsOnceAndConsentIsAskedAgain() {
        setState()
        val s = open()
        tap(s, R.id.rl_delete_user)
        // Four pieces after splitting by the app name mean the name appears exactly three times in
        // the dialog text.
        assertEquals(4, ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content).text.split(s.getString(R.string.app_name)).size)
        // Revoking is confirmed twice in a row. After two seconds the state is cleared and the
        // screen finishes.
        dialogTap(R.id.tv_sure)
        tap(s, R.id.rl_delete_user)
        dialogTap(R.id.tv_sure)
        idle(2000)
        assertEquals(cleared, state())
        assertTrue(s.isFinishing)
        setChannel("baidu") // fixed addresses: no request outlives the test
        // With the agreement flag cleared, the splash must show AgreementDialog again.
        Robolectric.buildActivity(SplashActivityZs::class.java).setup()
        assertTrue(ShadowDialog.getLatestDialog() is AgreementDialog)
        // The kept values are written back, and three more seconds must leave them alone, so the
        // repeated revoke scheduled no second reset.
        setState()
        idle(3000)
        assertEquals(kept, state())
    }
}
