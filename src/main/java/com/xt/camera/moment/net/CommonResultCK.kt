/*
 * Wraps a server reply; apiData() throws for any code other than 200, and otherwise returns data,
 * which may still be null.
 */
package com.xt.camera.moment.net

data class CommonResultCK<T>(val code: Int, val message: String, var data: T?) {
    fun apiData(): T? {
        if (code != 200) {
            throw ExceptionCK(code, message)
        }

        return if (data != null) {
            data
        } else {
            null
        }
    }
}
