/*
 * Drives TranslationViewModel against StandInServer: it loads the language list, gets a token,
 * sends a picture translation and checks the fields that come back, then checks that a bad token
 * sets the error flag.
 */
package com.xt.camera.moment.viewmodel

import com.xt.camera.moment.await
import com.xt.camera.moment.net.OTHER_URL
import com.xt.camera.moment.net.RetrofitClientCK

import kotlinx.coroutines.runBlocking

import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

import java.util.Base64

import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class TranslationViewModelTest {

    @Test
    fun languagesAndPictureTranslation() {
        StandInServer.start()
        val vm = KoinJavaComponent.get<TranslationViewModel>(TranslationViewModel::class.java)
        vm.loadTranslations()
        assertEquals(22, vm.translations.value!!.size)
        // The second entry, not the first, must carry the code auto.
        assertEquals("auto", vm.translations.value!![1].code)

        val token = runBlocking {
            RetrofitClientCK(OTHER_URL).service.getToken(mapOf("client_id" to "ak", "client_secret" to "sk")).access_token!!
        }
        val fields = hashMapOf("from" to "en".toRequestBody(), "to" to "zh".toRequestBody())
        val picture = byteArrayOf(-119, 80, 78, 71, 0, 1)
        val part = MultipartBody.Part.createFormData("image", "a.png", picture.toRequestBody())
        vm.requestTranslation(token, fields, part)
        // The request finishes asynchronously, so the test waits until response has been posted
        // before reading it.
        await { vm.response.value != null }
        val r = vm.response.value!!
        // The reply must repeat the sent from and to codes and return the picture's bytes
        // Base64-encoded in pasteImg.
        assertEquals(listOf("en", "zh", Base64.getEncoder().encodeToString(picture)), listOf(r.from, r.to, r.pasteImg))

        // With the same fields and picture, the token unknown must end with error set to true
        // rather than a response.
        vm.requestTranslation("unknown", fields, part)
        await { vm.error.value == true }
    }
}
