package com.xt.camera.moment.viewmodel

import android.os.Looper
import android.view.View
import android.widget.TextView

import com.xt.camera.moment.R
import com.xt.camera.moment.await
import com.xt.camera.moment.dialog.CKNewVersionDialog
import com.xt.camera.moment.setChannel
import com.xt.camera.moment.ui.mine.CKSettingActivity

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.time.Duration

import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {

    @Test
    fun updateCheckFromSettings() {
        StandInServer.start()
        val settings = Robolectric.buildActivity(CKSettingActivity::class.java).setup().get()
        val update = settings.findViewById<View>(R.id.rl_update)
        update.performClick()
        await { ShadowDialog.getLatestDialog() is CKNewVersionDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现新版本 V1.0.1", dialog.findViewById<TextView>(R.id.tv_title).text)
        assertEquals("修复已知问题，提升稳定性", dialog.findViewById<TextView>(R.id.tv_content).text)
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("https://app-api.demoapp.example/download/ckmp-1.0.1.apk", shadowOf(settings).nextStartedActivity.dataString)

        // huawei's version is the app's 1.0.0; xiaomi has no entry (a server error).
        listOf("huawei", "xiaomi").forEachIndexed { i, channel ->
            setChannel(channel)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            update.performClick()
            // The toast count is cumulative over the test, so huawei (i = 0) waits for 1 toast and
            // xiaomi (i = 1) for 2.
            await { ShadowToast.shownToastCount() == i + 1 }
            assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
        }
    }
}
