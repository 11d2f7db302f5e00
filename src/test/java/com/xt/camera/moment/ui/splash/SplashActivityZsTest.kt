package com.xt.camera.moment.ui.splash

import android.os.Looper
import android.widget.TextView

import com.xt.camera.moment.R
import com.xt.camera.moment.await
import com.xt.camera.moment.setChannel
import com.xt.camera.moment.ui.CKMainActivity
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

import java.time.Duration

import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class SplashActivityZsTest {

    @Test
    fun consentShownThenAgreeOpensMainScreen() {
        setChannel("baidu") // fixed addresses: no request outlives the test
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AgreementDialog
        assertTrue(dialog.isShowing)
        val text = dialog.findViewById<TextView>(R.id.tv_agreement).text.toString()
        assertTrue(text.contains("《隐私政策》") && text.contains("《用户服务协议》"))

        dialog.findViewById<TextView>(R.id.tv_agree).performClick()
        // The main looper is paused, so delayed work posted by the splash runs only when simulated
        // time is advanced like this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(CKMainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        // Agreed now: a splash destroyed before its 3 s opens nothing
        val gone = Robolectric.buildActivity(SplashActivityZs::class.java).setup().destroy().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(gone).nextStartedActivity)
    }

    @Test
    fun agreementAddressesFixedForBaiduElseFromServer() {
        val keys = listOf("privacy_agreement", "user_agreement", "sdk_list_agreement", "detailed_list_agreement")
        setChannel("baidu")
        Robolectric.buildActivity(SplashActivityZs::class.java).setup()
        keys.forEach { assertTrue(CKMmkvUtil.getString(it)!!.startsWith("https://h5.vendor-")) }

        StandInServer.start()
        setChannel("official")
        Robolectric.buildActivity(SplashActivityZs::class.java).setup()
        val served = listOf("privacy", "user", "sdk-list", "detailed-list").map { "https://h5.demoapp.example/protocol/ckmp/$it.html" }
        // Keys and served addresses pair by position, so privacy_agreement must end up holding the
        // privacy.html address.
        await { keys.map { CKMmkvUtil.getString(it) } == served }
    }
}
