/*
 * Tests the diary calendar and the diary editor: writing, discarding, picking weather, mood and
 * cover, paging months, selecting days, editing, deleting, and the five-per-day limit. Diaries are
 * made either through an editor built from the intent the calendar started, or directly through
 * DiaryCKUtils before the calendar opens. The list and calendar cells are read after the main
 * looper is idled, so adapter changes are bound. t is today's date as year, month and day, used
 * both to date diaries and to find today's cell.
 */
package com.xt.camera.moment.ui.diary

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xt.camera.moment.R
import com.xt.camera.moment.ui.diary.calcore.utils.CalendarCKUtil
import com.xt.camera.moment.ui.diary.calcore.weiget.CalendarCKView
import com.xt.camera.moment.util.DateCKUtils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DiaryCalendarActivityCKTest {

    private val t = CalendarCKUtil.getCurrentDate()
    private lateinit var cal: DiaryCalendarActivityCK

    private fun start() {
        cal = Robolectric.buildActivity(DiaryCalendarActivityCK::class.java).setup().get()
    }

    private fun tap(a: Activity, id: Int) {
        // Advancing one second before the click lets work from the previous step finish. Idling
        // after the click runs what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        a.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Builds the editor from the last intent the calendar started, so it must be called right
     * after a tap that opens the editor.
     */
    private fun editor(): Activity =
        Robolectric.buildActivity(WriteDiaryActivityCK::class.java, shadowOf(cal).nextStartedActivity).setup().get()

    private fun write(w: Activity, title: String) {
        w.findViewById<EditText>(R.id.et_title).setText(title)
        w.findViewById<EditText>(R.id.et_content).setText("内容")
    }

    private fun pick(w: Activity, id: Int, list: Int, pos: Int) {
        tap(w, id)
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    }

    /**
     * Idles before returning, so the adapter's latest changes are laid out.
     */
    private fun rcv() = cal.findViewById<RecyclerView>(R.id.rcv_diary).also { shadowOf(Looper.getMainLooper()).idle() }

    private fun row(pos: Int) = rcv().findViewHolderForAdapterPosition(pos)!!.itemView

    private fun item(pos: Int, id: Int): View = row(pos).findViewById(id)

    private fun text(pos: Int, id: Int) = (item(pos, id) as TextView).text.toString()

    /**
     * Compares images by the resource id each drawable was created from, because the drawables
     * themselves can't be compared.
     */
    private fun icon(pos: Int, id: Int) = shadowOf((item(pos, id) as ImageView).drawable).createdFromResId

    /**
     * Reads the calendar as rows of LinearLayouts holding TextView cells. A cell's first text line
     * is its day number, and a "•" marks a day that has a diary. Cells without a click listener
     * are skipped, so only clickable cells can match.
     */
    private fun day(d: Int): TextView {
        val cv = cal.findViewById<CalendarCKView>(R.id.calendarView)
        return (0 until cv.childCount).map { cv.getChildAt(it) as LinearLayout }.flatMap { r -> (0 until r.childCount).map { r.getChildAt(it) as TextView } }
            .first { it.hasOnClickListeners() && it.text.split("\n")[0] == "$d" }
    }

    @Test
    fun writtenDiaryIsListedForItsDay() {
        start()
        // Leaving through back and the exit button finishes the editor without saving, so later
        // only two diaries are listed.
        tap(cal, R.id.iv_add)
        var w = editor()
        write(w, "不存")
        tap(w, R.id.iv_back)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_out).performClick()
        assertTrue(w.isFinishing)

        tap(cal, R.id.iv_add)
        w = editor()
        // The 13-character title must show as its first 12 characters plus "...", while the
        // one-character title "短" stays whole.
        write(w, "一二三四五六七八九十壹贰叁")
        // Weather position 1 and mood position 0 come from lists with the same id, and the cover
        // is position 2. Row 0 shows the matching texts and mipmaps, and row 1, with no picks,
        // shows the defaults.
        pick(w, R.id.iv_weather, R.id.rcv_weather, 1)
        pick(w, R.id.iv_feel, R.id.rcv_weather, 0)
        pick(w, R.id.iv_bg, R.id.rcv_image, 2)
        tap(w, R.id.tv_save)
        tap(cal, R.id.iv_add)
        w = editor()
        write(w, "短")
        tap(w, R.id.tv_save)

        assertEquals("一二三四五六七八九十壹贰...", text(0, R.id.item_title))
        assertEquals("多云", text(0, R.id.tv_weather))
        assertEquals("开心", text(0, R.id.tv_feel))
        assertEquals(R.mipmap.ic_weather_dy, icon(0, R.id.iv_icon))
        assertEquals(R.mipmap.ic_feel_kx, icon(0, R.id.iv_feel))
        assertEquals(R.mipmap.ic_diary_bg3, icon(0, R.id.iv_cover))
        assertEquals("晴天", text(1, R.id.tv_weather))
        assertEquals("幸福", text(1, R.id.tv_feel))
    }

    @Test
    fun calendarPagesSelectsEditsAndDeletes() {
        // One diary dated today is inserted before the calendar opens, so today's cell carries the
        // marker.
        DiaryCKUtils.insertDiary(WriteRecordCKBean(1, t, "旧", "c"))
        start()
        val solar = cal.findViewById<TextView>(R.id.tv_solar)
        // The expected header is computed with Calendar: back one month, then forward two.
        // Calendar carries the year, so paging left from January shows December of the previous
        // year. MONTH is zero-based, hence the + 1.
        val c = Calendar.getInstance()
        c.add(Calendar.MONTH, -1)
        tap(cal, R.id.iv_left)
        assertEquals("${c.get(Calendar.YEAR)}年${c.get(Calendar.MONTH) + 1}月", solar.text)
        c.add(Calendar.MONTH, 2)
        tap(cal, R.id.iv_right)
        tap(cal, R.id.iv_right)
        assertEquals("${c.get(Calendar.YEAR)}年${c.get(Calendar.MONTH) + 1}月", solar.text)
        // Returns to the current month before searching for today's cell.
        tap(cal, R.id.iv_left)
        assertTrue(day(t[2]).text.endsWith("•"))

        // Picks a day of this month other than today. A day without diaries hides the list, and
        // adding from it must pass that date in the bean JSON.
        val other = if (t[2] == 1) 2 else 1
        day(other).performClick()
        assertEquals(View.GONE, rcv().visibility)
        tap(cal, R.id.iv_add)
        assertTrue(shadowOf(cal).nextStartedActivity.getStringExtra("bean")!!.contains("[${t[0]},${t[1]},$other]"))
        day(t[2]).performClick()
        assertEquals(View.VISIBLE, rcv().visibility)

        // Opening row 0 and choosing edit must update the same diary: the row shows the new title
        // and the store still holds one diary.
        row(0).performClick()
        var w = editor()
        tap(w, R.id.iv_more)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_edit).performClick()
        w.findViewById<EditText>(R.id.et_title).setText("新")
        tap(w, R.id.tv_save)
        assertEquals("新", text(0, R.id.item_title))
        assertEquals(1, DiaryCKUtils.getDiaryList().size)

        // Deleting the only diary hides the list and removes today's marker.
        row(0).performClick()
        w = editor()
        tap(w, R.id.iv_more)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_delete).performClick()
        assertEquals(View.GONE, rcv().visibility)
        assertFalse(day(t[2]).text.contains("•"))
    }

    @Test
    fun diaryRules() {
        // Inserting id 1 a second time must replace the first entry rather than add one, and
        // updateDiary replaces by id. The list then reads b2, a2, and deleting with a bean that
        // carries only id 1 removes it.
        DiaryCKUtils.insertDiary(WriteRecordCKBean(1, t, "a"))
        DiaryCKUtils.insertDiary(WriteRecordCKBean(2, t, "b"))
        DiaryCKUtils.insertDiary(WriteRecordCKBean(1, t, "a2"))
        DiaryCKUtils.updateDiary(WriteRecordCKBean(2, t, "b2"))
        assertEquals(listOf("b2", "a2"), DiaryCKUtils.getDiaryList().map { it.title })
        DiaryCKUtils.deleteDiaryList(WriteRecordCKBean(1))
        assertNull(DiaryCKUtils.getDiaryWithId(1))
        assertEquals(1, DiaryCKUtils.getDiaryList().size)

        // getWeek is checked on two consecutive days across a year boundary, so the weekday must
        // step back correctly across the change of year.
        assertEquals("星期一", DateCKUtils.getWeek(2024, 1, 1))
        assertEquals("星期日", DateCKUtils.getWeek(2023, 12, 31))

        // The id 2 diary plus ids 3 to 6 make five diaries for today. The add tap must then show
        // the limit toast and start nothing.
        for (id in 3..6) DiaryCKUtils.insertDiary(WriteRecordCKBean(id, t, "t"))
        start()
        tap(cal, R.id.iv_add)
        assertEquals("同一天内，最多可写5篇日记", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(cal).nextStartedActivity)
    }
}
