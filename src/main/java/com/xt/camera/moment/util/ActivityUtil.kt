/*
 * Keeps one shared list of activities, which they add themselves to and remove themselves from.
 */
package com.xt.camera.moment.util

import android.app.Activity

/**
 * The open screens, so that they can all be closed at once.
 */
class ActivityUtil private constructor() {

    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun popAllActivity() {
        // Iterates over a copy, so a finish that calls removeActivity does not change the list
        // being walked.
        activities.toList().forEach { it.finish() }
        activities.clear()
    }

    companion object {
        private val instance = ActivityUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}
