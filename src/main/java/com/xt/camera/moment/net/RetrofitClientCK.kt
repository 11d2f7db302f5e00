/*
 * Builds an ApiServiceCK for one host type, creating it lazily on first access through getService.
 * getService builds a fresh OkHttpClient and Retrofit instance, with Gson conversion and the base
 * URL from getHost. The client runs three interceptors in order: one adding common header values
 * from getCommonHeadParams, basic logging, and one that reads each response body and rewraps it.
 */
package com.xt.camera.moment.net

import android.annotation.SuppressLint

import com.xt.camera.moment.util.CKAppUtils
import com.xt.camera.moment.util.CKDeviceUtils
import com.xt.camera.moment.util.CKMmkvUtil

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.util.concurrent.TimeUnit

class RetrofitClientCK(hostType:Int) {

    companion object {
        /**
         * Used for the read and write timeouts in seconds; the connect timeout is set apart at 10
         * seconds.
         */
        const val TIME_OUT = 20
    }

    //create new request api
    val service: ApiServiceCK by lazy {
        // getHost runs only here, on first access, so an unknown hostType throws at that point and
        // not at construction.
        getService(ApiServiceCK::class.java,hostType)
    }

    private fun getClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // 创建日志拦截器
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }
        // 添加自定义拦截器
        builder.addInterceptor(CommonInterceptorCK(getCommonHeadParams()))
        builder.addInterceptor(loggingInterceptor)
        // mLoggingInterceptor is declared lower in the class, but it is set during construction,
        // before the lazy service can call getClient.
        builder.addInterceptor(mLoggingInterceptor)
        // 超时时间
        builder.connectTimeout(10, TimeUnit.SECONDS)
        return builder.readTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
                .build()
    }

    fun getCommonHeadParams(): Map<String, Any> {
        val map = hashMapOf<String, Any>()
        map["brand"] = CKDeviceUtils.getManufacturer().toLowerCase()
        val time = System.currentTimeMillis()
        map["reqtime"] = time
        map["reqAppSource"] = "ckmp"
        val versionName = CKAppUtils.getAppVersionName().replace(".", "")
        // Dots are removed and the rest is parsed, so "2.1.5" becomes 215; a name with any other
        // non-digit throws NumberFormatException.
        map["appver"] = versionName.toInt()
        map["reqimei"] = ""
        val channel = CKMmkvUtil.getString("dst_chl")
        map["channel"] = if (channel.isNullOrEmpty()) "" else channel

        return map
    }

    fun <S> getService(serviceClass: Class<S>, hostType: Int): S {
        val retrofitBuilder = Retrofit.Builder()
        // Each getService call builds its own client and header map.
        retrofitBuilder.client(getClient()) // 设置自定义Client
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create()) // Gson 解析
        val host = getHost(hostType)
        retrofitBuilder.baseUrl(host) // 基础地址

        val retrofit = retrofitBuilder.build()

        return retrofit.create(serviceClass)
    }

    // 读取响应体后重新包装返回
    @SuppressLint("BinaryOperationInTimber")
    private val mLoggingInterceptor = Interceptor { chain ->
        val request = chain.request()

        val response = chain.proceed(request)
        val responseBody = response.body
        val contentType = responseBody?.contentType()
        // string() consumes the body, so the response is rebuilt with a new body made from the
        // text; returning the original would leave callers a spent stream.
        val resBody = response.body?.string()

        // The new body keeps the original content type, which was read before the body was
        // consumed.
        response.newBuilder().body(if (resBody != null) resBody.toResponseBody(contentType) else null).build()
    }
}
