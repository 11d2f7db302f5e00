/*
 * Reads today's date from the device's default calendar and adds one to the zero-based month, so
 * January comes out as 1.
 */
package com.xt.camera.moment.ui.diary.calcore.utils

import java.util.Calendar

object CalendarCKUtil {

    /** Today as [year, month (1-12), day]. */
    fun getCurrentDate(): IntArray {
        val calendar = Calendar.getInstance()
        return intArrayOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
    }
}
