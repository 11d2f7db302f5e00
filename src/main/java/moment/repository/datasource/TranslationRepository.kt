/*
 * Passes translation requests straight to DataSource.getTranslation without adding any handling,
 * so its success codes and error results are those of that method.
 */
package moment.repository.datasource

import okhttp3.MultipartBody
import okhttp3.RequestBody
import com.xt.camera.moment.model.CKCommonResultData
import com.xt.camera.moment.ui.translation.TranslationResponse

import java.util.HashMap

class TranslationRepository(val translationDataSource: DataSource){
    suspend fun getTranslation(accessToken: String,
                               params: HashMap<String, RequestBody>,
                               file: MultipartBody.Part): CKCommonResultData<TranslationResponse> {
        return translationDataSource.getTranslation(accessToken, params, file)
    }
}
