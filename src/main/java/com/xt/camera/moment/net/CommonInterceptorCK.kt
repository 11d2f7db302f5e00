/*
 * Copies each request, sets every map entry as a header from its toString(), and passes the copy
 * on. header() replaces a header of the same name rather than adding a second one.
 */
package com.xt.camera.moment.net

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the common parameters on every request as headers.
 */
class CommonInterceptorCK(private val params: Map<String, Any>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        params.forEach { (key, value) -> builder.header(key, value.toString()) }
        return chain.proceed(builder.build())
    }
}
