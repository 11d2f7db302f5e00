/*
 * Sealed result type. Success carries data of covariant type T, while Error and ErrorMessage are
 * typed Nothing, so either one fits any CKCommonResultData<T>.
 */
package com.xt.camera.moment.model

sealed class CKCommonResultData<out T> {

    data class Success<out T>(val data: T) : CKCommonResultData<T>()
    data class Error(val exception: Exception) : CKCommonResultData<Nothing>()
    data class ErrorMessage(val message: String) : CKCommonResultData<Nothing>()


    override fun toString(): String {

        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            is ErrorMessage -> message
        }
    }
}
