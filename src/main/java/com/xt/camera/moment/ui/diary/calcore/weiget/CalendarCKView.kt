package com.xt.camera.moment.ui.diary.calcore.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A month calendar.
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

    fun setInitDate(date: String): CalendarCKView = this

    fun setSingleDate(date: String): CalendarCKView = this

    fun init() {}

    fun refreshDay() {}

    fun lastMonth() {}

    fun nextMonth() {}

    fun setOnSingleChooseListener(listener: OnSingleChooseListener) {
        singleChooseListener = listener
    }

    fun setOnPagerChangeListener(listener: OnPagerChangeListener) {
        pagerChangeListener = listener
    }
}
