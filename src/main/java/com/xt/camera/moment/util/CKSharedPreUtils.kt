/*
 * Keeps settings and Gson-encoded lists in the file named here. Every write goes through apply, so
 * it reaches memory at once and the disk later.
 */
package com.xt.camera.moment.util

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xt.camera.moment.app.CKMyApplication

/**
 * Plain values and JSON lists in the app's SharedPreferences file.
 */
class CKSharedPreUtils private constructor() {

    /**
     * A getter, so every use asks the application for the preferences again.
     */
    private val prefs get() = CKMyApplication.getInstance().getSharedPreferences("ck_share_data", Context.MODE_PRIVATE)

    fun <T> setDataList(tag: String, list: List<T>) {
        // Serialises the whole list, which replaces any list stored under the tag before.
        prefs.edit().putString(tag, Gson().toJson(list)).apply()
    }

    /** The stored list, or an empty one. */
    fun <T> getDataList(tag: String): ArrayList<T> {
        val json = prefs.getString(tag, null) ?: return ArrayList()
        return Gson().fromJson(json, object : TypeToken<ArrayList<T>>() {}.type)
    }

    /** Stores a String, Int, Long, Float or Boolean under its own type. */
    fun setParam(key: String, value: Any) {
        val editor = prefs.edit()
        // Strings and any other type are stored as toString text.
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /** Reads a value of the default's type. */
    fun getParam(key: String, defaultValue: Any): Any = when (defaultValue) {
        is Int -> prefs.getInt(key, defaultValue)
        is Long -> prefs.getLong(key, defaultValue)
        is Float -> prefs.getFloat(key, defaultValue)
        is Boolean -> prefs.getBoolean(key, defaultValue)
        else -> prefs.getString(key, defaultValue.toString())!!
    }

    /**
     * Removes every key in the file, not only those set through this class.
     */
    fun clearAllData() {
        prefs.edit().clear().apply()
    }

    companion object {
        private var instance: CKSharedPreUtils? = null

        @JvmStatic
        fun getInstance(): CKSharedPreUtils {
            // The instance is created on first use and reused after that.
            if (instance == null) instance = CKSharedPreUtils()
            return instance!!
        }
    }
}
