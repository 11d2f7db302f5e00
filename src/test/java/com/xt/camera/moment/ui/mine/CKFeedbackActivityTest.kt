/*
 * Follows feedback from the settings entry to submission, with StandInServer started. The settings
 * row must start the feedback screen, and the typed message and contact are submitted. The screen
 * must then finish with a thanks toast, and exactly one file under target/standin/feedback must
 * hold the message together with the contact.
 */
package com.xt.camera.moment.ui.mine

import android.view.View
import android.widget.EditText

import com.xt.camera.moment.R
import com.xt.camera.moment.await

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import java.io.File
import java.util.UUID

import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class CKFeedbackActivityTest {

    @Test
    fun feedbackFromSettingsReachesServer() {
        StandInServer.start()
        val settings = Robolectric.buildActivity(CKSettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.rl_fb).performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(CKFeedbackActivity::class.java.name, intent.component!!.className)

        val feedback = Robolectric.buildActivity(CKFeedbackActivity::class.java, intent).setup().get()
        // A random UUID makes the message unique, so single() finds this run's file even when
        // earlier runs left files there; single() throws if none or several match.
        val text = "水印时间不对 " + UUID.randomUUID()
        feedback.findViewById<EditText>(R.id.et_content).setText(text)
        feedback.findViewById<EditText>(R.id.et_contact).setText("13800000000")
        feedback.findViewById<View>(R.id.tv_submit).performClick()
        // await keeps running the looper until the feedback screen finishes, and fails after ten
        // seconds.
        await { feedback.isFinishing }
        assertEquals("反馈成功，感谢您的建议", ShadowToast.getTextOfLatestToast())
        assertTrue("13800000000" in File("target/standin/feedback").listFiles()!!.map { it.readText() }.single { text in it })
    }
}
