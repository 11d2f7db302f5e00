/*
 * Holds build flags and base addresses, and maps a host-type code to a base URL: NEW_URL gives
 * newUrl and OTHER_URL gives bd_api.
 */
package com.xt.camera.moment.net

const val IS_DEBUG = false

//debug
const val debugUrl = "https://app-api.demoapp.example/"
const val newUrl = "https://app-api.demoapp.example/"
const val APP_THEME = "demoapp"

const val NEW_URL = 2
const val OTHER_URL = 3
const val bd_api = "https://aip.baidubce.com/"
/**
 * Any other code, such as 1, becomes null and is thrown as UninitializedPropertyAccessException.
 */
fun getHost(hostType: Int): String {
    return when (hostType) {
        NEW_URL -> {
            newUrl
        }
        OTHER_URL -> {
            bd_api
        }
        else -> null
    } ?: throw UninitializedPropertyAccessException("lateinit property host has not been initialized")
}
