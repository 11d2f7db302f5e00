/*
 * Sends translation, update-check and feedback requests to the server and turns each reply into a
 * CKCommonResultData. Every call builds a new RetrofitClientCK with NEW_URL. The translation call
 * counts code 0 as success and is not wrapped in safeApiCall. The update and feedback calls count
 * 200 as success; their private helpers are only reached through public methods that run them
 * inside safeApiCall.
 */
package moment.repository.datasource

import okhttp3.MultipartBody
import okhttp3.RequestBody
import com.xt.camera.moment.model.CKCommonResultData
import com.xt.camera.moment.model.CKFeedback
import com.xt.camera.moment.model.CKUpdateBean
import com.xt.camera.moment.model.CKUpdateRequest
import com.xt.camera.moment.net.NEW_URL
import com.xt.camera.moment.net.RetrofitClientCK
import com.xt.camera.moment.ui.translation.TranslationResponse
import com.xt.camera.moment.util.safeApiCall

import java.io.IOException
import java.util.HashMap

class DataSource {

    suspend fun getTranslation(
        accessToken: String,
        params: HashMap<String, RequestBody>,
        file: MultipartBody.Part
    ): CKCommonResultData<TranslationResponse> {
        val response = RetrofitClientCK(NEW_URL).service.getTranslation(accessToken, params, file)
        // Here success is code 0, not 200 as in the other calls, and a 0 reply with null data
        // still becomes an ErrorMessage.
        return if (response.code == 0) {
            if (response.data == null) {
                CKCommonResultData.ErrorMessage("failed to translation")
            } else {
                CKCommonResultData.Success(response.data!!)
            }
        } else {
            CKCommonResultData.ErrorMessage(response.message)
        }
    }

    private suspend fun updateStatu(request: CKUpdateRequest): CKCommonResultData<CKUpdateBean> {
        val response = RetrofitClientCK(NEW_URL).service.getUpdate(request)
        return if (response.code == 200) {
            // At code 200, null data makes the !! throw inside the block given to safeApiCall.
            CKCommonResultData.Success(response.data!!)
        } else {
            // The server message is joined to the fixed text with no space between them.
            CKCommonResultData.Error(IOException("Failed to ad"+response.message))
        }
    }

    private suspend fun requestFeedback(request: CKFeedback): CKCommonResultData<String?> {
        val response = RetrofitClientCK(NEW_URL).service.getFeedResult(request)
        return if (response.code == 200) {
            // Null data still counts as Success, which is why the result type is String?.
            CKCommonResultData.Success(response.data)
        } else {
            CKCommonResultData.Error(IOException("Failed to get feedback" + response.message))
        }
    }

    suspend fun getUpdateStatu(request: CKUpdateRequest): CKCommonResultData<CKUpdateBean> {
        return safeApiCall {
            updateStatu(request)
        }
    }

    suspend fun feedback(request: CKFeedback): CKCommonResultData<String?> {
        return safeApiCall {
            requestFeedback(request)
        }
    }
}
