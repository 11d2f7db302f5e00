/*
 * Declares the Retrofit endpoints as suspend functions, so each must be called from a coroutine.
 * The first three post to paths relative to the client's base URL and wrap replies in
 * CommonResultCK, whose apiData() turns a non-200 code into ExceptionCK. The token and
 * image-process calls send form fields and return their own types without that wrapper. The
 * translation call uploads multipart data and is wrapped again.
 */
package com.xt.camera.moment.net

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

import com.xt.camera.moment.model.CKAgreementConfig
import com.xt.camera.moment.model.CKComicBean
import com.xt.camera.moment.model.CKFeedback
import com.xt.camera.moment.model.CKTokenResponse
import com.xt.camera.moment.model.CKUpdateBean
import com.xt.camera.moment.model.CKUpdateRequest
import com.xt.camera.moment.ui.translation.TranslationResponse

import java.util.HashMap

//api interface
// Retrofit refuses the wildcard that Kotlin writes for Map<String, Any> parameters.
@JvmSuppressWildcards
interface ApiServiceCK {

    /**
     * Relative paths like this resolve against the base URL the client was built with, so these
     * three calls need a client made with NEW_URL.
     */
    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getAgreementConfig(): CommonResultCK<List<CKAgreementConfig>>

    /**
     * The request object is turned into JSON by the Gson converter that RetrofitClientCK installs.
     */
    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun getUpdate(@Body request: CKUpdateRequest): CommonResultCK<CKUpdateBean>

    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun getFeedResult(@Body request: CKFeedback): CommonResultCK<String>

    /**
     * An absolute URL replaces the client's base URL, so this call reaches the same address
     * whatever host type the client uses.
     */
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/oauth/2.0/token")
    suspend fun getToken(@FieldMap params: Map<String, Any>): CKTokenResponse

    /**
     * This path and the other image-process paths are relative, so they reach the right service
     * only through a client built with OTHER_URL.
     */
    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/colourize")
    suspend fun getColourize(@FieldMap params: Map<String, Any>): CKComicBean

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/contrast_enhance")
    suspend fun getContrastEnhance(@FieldMap params: Map<String, Any>): CKComicBean

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/dehaze")
    suspend fun getDehaze(@FieldMap params: Map<String, Any>): CKComicBean

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/selfie_anime")
    suspend fun getSelfieAnime(@FieldMap params: Map<String, Any>): CKComicBean

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/style_trans")
    suspend fun getStyleTranse(@FieldMap params: Map<String, Any>): CKComicBean

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/stretch_restore")
    suspend fun getTXLSHF(@FieldMap params: Map<String, Any>): CKComicBean

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/image_quality_enhance")
    suspend fun getTXWSFD(@FieldMap params: Map<String, Any>): CKComicBean

    /**
     * The access token goes in the query string, the map entries go as separate parts, and the
     * image goes as the file part.
     */
    @Multipart
    @POST("https://aip.baidubce.com/file/2.0/mt/pictrans/v1")
    suspend fun getTranslation(@Query("access_token") accessToken: String,
                                             @PartMap params: HashMap<String, RequestBody>,
                                             @Part file: MultipartBody.Part): CommonResultCK<TranslationResponse>
}
