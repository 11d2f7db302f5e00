/*
 * Runs RetrofitClientCK's service with StandInServer started: a token is fetched and then passed
 * to each image call. Every answer must echo the submitted image and carry a log id. The second
 * test covers the error branches: apiData() on a result with code 500, safeApiCall receiving a
 * thrown exception, and a client constructed with 1 whose service was never initialised.
 */
package com.xt.camera.moment.net

import com.xt.camera.moment.model.CKCommonResultData
import com.xt.camera.moment.util.safeApiCall

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import java.io.IOException

import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class RetrofitClientCKTest {

    @Test
    fun tokenAndImageCallsAnswer() = runBlocking {
        StandInServer.start()
        val api = RetrofitClientCK(OTHER_URL).service
        // Sends client-credentials fields; access_token!! fails the test if the answer has no
        // token.
        val token = api.getToken(mapOf("grant_type" to "client_credentials", "client_id" to "ak", "client_secret" to "sk")).access_token!!
        // Function references let the same request and checks run over all seven endpoints, each
        // taking the same map of token and image.
        listOf(api::getColourize, api::getContrastEnhance, api::getDehaze, api::getSelfieAnime,
            api::getStyleTranse, api::getTXLSHF, api::getTXWSFD).forEach { call ->
            val answer = call(mapOf("access_token" to token, "image" to "aW1hZ2U+"))
            assertEquals("aW1hZ2U+", answer.image)
            assertNotNull(answer.log_id)
        }
    }

    @Test
    fun errorBranches() = runBlocking {
        // The thrown ExceptionCK must carry the result's code and message unchanged.
        val e = assertThrows(ExceptionCK::class.java) { CommonResultCK(500, "server error", "x").apiData() }
        assertEquals(500 to "server error", e.code to e.message)
        val down = IOException("down")
        // safeApiCall must catch the exception and return an Error that holds that same
        // IOException instance, so the two compare equal.
        assertEquals(CKCommonResultData.Error(down), safeApiCall<String> { throw down })
        assertThrows(UninitializedPropertyAccessException::class.java) { RetrofitClientCK(1).service }
        // Without this, the last expression of runBlocking would be the caught exception, and
        // JUnit requires a test method that returns nothing.
        Unit
    }
}
