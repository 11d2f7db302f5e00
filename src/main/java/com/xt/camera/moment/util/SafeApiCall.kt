/*
 * Wraps a suspend request so its failures come back as a value instead of an exception.
 */
package com.xt.camera.moment.util

import com.xt.camera.moment.model.CKCommonResultData

/**
 * Runs a request; anything it throws comes back as CKCommonResultData.Error.
 */
suspend fun <T> safeApiCall(call: suspend () -> CKCommonResultData<T>): CKCommonResultData<T> {
    return try {
        call()
    } catch (e: Exception) {
        CKCommonResultData.Error(e)
    }
}
