/*
 * Tells whether a date falls on the current day.
 */
package com.xt.camera.moment.util

import java.util.Calendar
import java.util.Date

object CKDateUtil {

    fun isToday(date: Date): Boolean {
        val day = Calendar.getInstance().apply { time = date }
        val today = Calendar.getInstance()
        // Compares the year and the day of the year in the default time zone.
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
            day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
    }
}
