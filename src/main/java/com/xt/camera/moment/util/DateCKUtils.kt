/*
 * Names the weekday of a date in Chinese.
 */
package com.xt.camera.moment.util

import java.util.Calendar

object DateCKUtils {

    private val WEEK = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    /** The weekday of a date given as year, month (1-12) and day. */
    fun getWeek(year: Int, month: Int, day: Int): String {
        val calendar = Calendar.getInstance()
        calendar.set(year, month - 1, day)
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 1 gives WEEK[0].
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }
}
