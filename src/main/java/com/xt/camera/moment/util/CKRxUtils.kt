/*
 * Attaches a click listener that passes a tap on only when enough time has gone by since the last
 * one.
 */
package com.xt.camera.moment.util

import android.os.SystemClock
import android.view.View

/**
 * Click handling that ignores a repeated tap within INTERVAL ms of the last one taken.
 */
object CKRxUtils {

    const val INTERVAL = 800L

    interface OnEvent {
        fun onEventClick()
    }

    fun doubleClick(view: View, onEvent: OnEvent) {
        // Each call keeps its own timestamp, so separate views never block each other.
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // The first tap always passes. elapsedRealtime is not affected by changes to the wall
            // clock.
            if (last == 0L || now - last >= INTERVAL) {
                last = now
                onEvent.onEventClick()
            }
        }
    }
}
