/*
 * Wraps MMKV's default instance.
 */
package com.xt.camera.moment.util

import com.tencent.mmkv.MMKV

/**
 * Key-value settings kept in MMKV. Setting a null string removes the key.
 */
object CKMmkvUtil {

    private fun mmkv() = MMKV.defaultMMKV()

    fun set(key: String, value: String?) {
        mmkv().encode(key, value)
    }

    fun set(key: String, value: Boolean) {
        mmkv().encode(key, value)
    }

    fun set(key: String, value: Long) {
        mmkv().encode(key, value)
    }

    fun getString(key: String): String? = mmkv().decodeString(key)

    /**
     * A key with nothing stored gives false.
     */
    fun getBoolean(key: String): Boolean = mmkv().decodeBool(key, false)

    /**
     * A key with nothing stored gives 0.
     */
    fun getLong(key: String): Long = mmkv().decodeLong(key, 0L)
}
