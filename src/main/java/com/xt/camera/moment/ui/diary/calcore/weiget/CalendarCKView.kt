/*
 * Draws one month as a grid built from three pieces of state: year, month and selected.
 * setInitDate and setSingleDate must set them before init is called. Every refreshDay removes all
 * rows and builds them again, and it reads the diary list again for the dots. Tapping a day or
 * paging to another month changes the state, redraws the grid, then tells the matching listener.
 * Dates move around as [year, month, day] arrays, with months counted from 1.
 */
package com.xt.camera.moment.ui.diary.calcore.weiget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.xt.camera.moment.R
import com.xt.camera.moment.ui.diary.DiaryCKUtils

import java.util.Calendar

/**
 * A month calendar: a row of weekday labels, then rows of seven days. A day holding a diary
 * shows a dot under its number; the selected day is highlighted.
 */
class CalendarCKView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** A day of the calendar; solar is [year, month, day]. */
    class DateBean(val solar: IntArray)

    fun interface OnSingleChooseListener {
        fun onSingleChoose(view: View, date: DateBean)
    }

    fun interface OnPagerChangeListener {
        fun onPagerChanged(position: Int, date: IntArray)
    }

    private var singleChooseListener: OnSingleChooseListener? = null
    private var pagerChangeListener: OnPagerChangeListener? = null
    /**
     * These are zero until setInitDate is called, and refreshDay draws whatever they hold.
     */
    private var year = 0
    private var month = 0
    /**
     * While this is empty, no day is highlighted, because contentEquals never matches a
     * three-number date against it.
     */
    private var selected = IntArray(0)

    init {
        orientation = VERTICAL
    }

    /**
     * Splits on dots and turns each part into a number, so "2024.3.15" gives [2024, 3, 15]. A part
     * that is not a number throws NumberFormatException.
     */
    private fun parse(date: String) = date.split(".").map { it.toInt() }.toIntArray()

    /** The month shown first, as "year.month". */
    fun setInitDate(date: String): CalendarCKView {
        parse(date).let { year = it[0]; month = it[1] }
        return this
    }

    /** The selected day, as "year.month.day". */
    fun setSingleDate(date: String): CalendarCKView {
        selected = parse(date)
        return this
    }

    fun init() = refreshDay()

    fun refreshDay() {
        removeAllViews()
        // Keeps each diary day as a List, because Lists compare by value while an IntArray
        // compares only by identity.
        val marked = DiaryCKUtils.getDiaryList().map { it.time?.toList() }
        val calendar = Calendar.getInstance()
        calendar.set(year, month - 1, 1)
        // Counts the blank cells before day 1. DAY_OF_WEEK is 1 for Sunday, which matches the
        // header's first column, so a month that starts on a Wednesday (4) gets 3 blanks.
        val skip = calendar.get(Calendar.DAY_OF_WEEK) - 1
        val cells = "日一二三四五六".map { it.toString() } + List(skip) { "" } +
            (1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)).map { it.toString() }
        cells.forEachIndexed { i, s ->
            if (i % 7 == 0) addView(LinearLayout(context).apply { weightSum = 7f })
            val tv = TextView(context)
            tv.gravity = Gravity.CENTER
            tv.setLines(2)
            (getChildAt(childCount - 1) as LinearLayout).addView(tv, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            // Cells 0 to 6 are labels and the next skip cells are blanks, so the day is i - 6 -
            // skip. With skip 3, cell 10 is day 1, and every label or blank gets 0 or less.
            val date = intArrayOf(year, month, i - 6 - skip)
            tv.text = if (date[2] > 0 && date.toList() in marked) "$s\n•" else s
            // Labels and blanks get neither the highlight nor a click handler.
            if (date[2] < 1) return@forEachIndexed
            if (date.contentEquals(selected)) {
                tv.setBackgroundResource(R.drawable.ck_bg_button)
                tv.setTextColor(Color.WHITE)
            }
            tv.setOnClickListener {
                // The whole grid is rebuilt first, so the highlight has already moved when the
                // listener hears of the choice.
                selected = date
                refreshDay()
                singleChooseListener?.onSingleChoose(it, DateBean(date))
            }
        }
    }

    fun lastMonth() = page(-1)

    fun nextMonth() = page(1)

    private fun page(step: Int) {
        // Counts months from year 0 so that a step can cross a year boundary. From 2024.1, a step
        // of -1 gives 24287, which is year 2023, month 12.
        val m = year * 12 + month - 1 + step
        year = m / 12
        month = m % 12 + 1
        refreshDay()
        // The position passed is that absolute month count, not a page index.
        pagerChangeListener?.onPagerChanged(m, intArrayOf(year, month))
    }

    fun setOnSingleChooseListener(listener: OnSingleChooseListener) {
        singleChooseListener = listener
    }

    fun setOnPagerChangeListener(listener: OnPagerChangeListener) {
        pagerChangeListener = listener
    }
}
