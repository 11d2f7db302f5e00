/*
 * Checks the consent dialog and the launch after consent. The first test clicks the ClickableSpans
 * in tv_agreement in turn and expects each to start H5Activity with its title and the address
 * stored under the matching CKMmkvUtil key. It then expects cancel to finish the splash. The
 * second test agrees, clears Robolectric's dialog record and launches again, expecting no dialog,
 * the splash animation view shown and a back press that leaves the activity open.
 */
package com.xt.camera.moment.ui.splash

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.xt.camera.moment.R
import com.xt.camera.moment.setChannel
import com.xt.camera.moment.ui.webview.H5Activity
import com.xt.camera.moment.util.CKMmkvUtil

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashConsentTest {

    // Fixed addresses (channel baidu): no request outlives the test.
    private fun launch() = setChannel("baidu").let { Robolectric.buildActivity(SplashActivityZs::class.java).setup().get() }

    @Test
    fun linksOpenPagesAndDeclineClosesTheApp() {
        val splash = launch()
        val d = ShadowDialog.getLatestDialog()
        val tv = d.findViewById<TextView>(R.id.tv_agreement)
        // The loop below assumes span 0 opens the privacy policy and span 1 the user agreement.
        val links = (tv.text as Spanned).getSpans(0, tv.text.length, ClickableSpan::class.java)
        listOf("privacy_agreement" to "隐私政策", "user_agreement" to "用户协议").forEachIndexed { i, (key, title) ->
            links[i].onClick(tv)
            val page = shadowOf(splash).nextStartedActivity
            assertEquals(listOf(H5Activity::class.java.name, title, CKMmkvUtil.getString(key)),
                listOf(page.component!!.className, page.getStringExtra("title"), page.getStringExtra("url")))
        }
        d.findViewById<TextView>(R.id.tv_cancel).performClick()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun agreedConsentSkipsDialogNextLaunchAndBackIsSwallowed() {
        launch()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_agree).performClick()
        // Without this the first launch's dialog would still count as the latest, and the null
        // check below would fail.
        ShadowDialog.reset()
        val again = launch()
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(again.findViewById<View>(R.id.ll_splash_ani).isShown)
        // Action 0 then 1 is ACTION_DOWN then ACTION_UP, so this sends one full back press.
        for (a in 0..1) again.dispatchKeyEvent(KeyEvent(a, KeyEvent.KEYCODE_BACK))
        assertTrue(!again.isFinishing)
    }
}
