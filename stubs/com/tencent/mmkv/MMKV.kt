// Stand-in for MMKV, whose JNI core has no build for this JVM: the members the app calls, kept
// in one SharedPreferences file.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {

    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()
    fun encode(key: String, value: Boolean): Boolean = prefs.edit().putBoolean(key, value).commit()
    fun encode(key: String, value: Long): Boolean = prefs.edit().putLong(key, value).commit()

    fun decodeString(key: String): String? = prefs.getString(key, null)
    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)
    fun decodeLong(key: String, defaultValue: Long): Long = prefs.getLong(key, defaultValue)

    companion object {
        private var context: Context? = null

        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext
            return context.filesDir.absolutePath + "/mmkv"
        }

        // Without a prior initialize this fails with a NullPointerException from context!!, where
        // MMKV throws IllegalStateException.
        @JvmStatic
        fun defaultMMKV(): MMKV =
            MMKV(context!!
                .getSharedPreferences("mmkv.default", Context.MODE_PRIVATE))
    }
}
