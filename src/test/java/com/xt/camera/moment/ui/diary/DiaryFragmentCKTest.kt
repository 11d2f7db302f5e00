/*
 * Opens the main screen's diary tab and checks four things: the header shows today, writing passes
 * today to the editor, a sixth diary for today is refused, and the calendar button opens the
 * calendar.
 */
package com.xt.camera.moment.ui.diary

import android.os.Looper
import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.xt.camera.moment.R
import com.xt.camera.moment.ui.CKMainActivity
import com.xt.camera.moment.ui.diary.calcore.utils.CalendarCKUtil
import com.xt.camera.moment.util.DateCKUtils

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DiaryFragmentCKTest {

    @Test
    fun diaryTabShowsTodayWritesAndOpensCalendar() {
        val main = Robolectric.buildActivity(CKMainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tv_tab_diary).performClick()
        val t = CalendarCKUtil.getCurrentDate()
        fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
        // The header splits today into "month.day/", the weekday from DateCKUtils, and the full
        // year-month-day text.
        assertEquals("${t[1]}.${t[2]}/", text(R.id.tv_date))
        assertEquals(DateCKUtils.getWeek(t[0], t[1], t[2]), text(R.id.tv_week))
        assertEquals("${t[0]}年${t[1]}月${t[2]}日", text(R.id.tv_nyr))

        val write = main.findViewById<View>(R.id.tv_write_rj)
        write.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(WriteDiaryActivityCK::class.java.name, intent.component!!.className)
        // The editor receives the bean as Gson JSON, and its time array must equal today's.
        assertArrayEquals(t, Gson().fromJson(intent.getStringExtra("bean"), WriteRecordCKBean::class.java).time)

        // Five diaries for today fill the limit, and one simulated second passes before the next
        // tap.
        repeat(5) { DiaryCKUtils.insertDiary(WriteRecordCKBean(it + 1, t, "t", "c")) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        write.performClick()
        assertEquals("同一天内，最多可写5篇日记", ShadowToast.getTextOfLatestToast())
        // The earlier write intent was already taken off the queue, so null here means the refused
        // tap started nothing.
        assertNull(shadowOf(main).nextStartedActivity)

        main.findViewById<View>(R.id.iv_cal).performClick()
        assertEquals(DiaryCalendarActivityCK::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
