/*
 * Builds the language choices for a translation picker and sends image translation requests
 * through a repository, publishing the outcomes as LiveData. loadTranslations fills a fixed list
 * of display names paired with language codes. requestTranslation runs the repository call on the
 * IO dispatcher, then routes a success to response or an error message to error. Both methods run
 * their work inside the base class's launch.
 */
package com.xt.camera.moment.viewmodel

import moment.repository.datasource.TranslationRepository
import androidx.lifecycle.MutableLiveData
import com.xt.camera.moment.model.CKCommonResultData
import com.xt.camera.moment.ui.translation.CKTranslationBean
import com.xt.camera.moment.ui.translation.TranslationResponse
import com.xt.camera.moment.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody

class TranslationViewModel(private val translationRepository: TranslationRepository) : BaseViewModel() {

    var translations: MutableLiveData<List<CKTranslationBean>> = MutableLiveData()

    /**
     * Only ever set to true in this class; nothing here clears it, so a later successful request
     * leaves it true.
     */
    var error: MutableLiveData<Boolean> = MutableLiveData()
        private set

    val response: MutableLiveData<TranslationResponse> = MutableLiveData()

    fun loadTranslations() = launch {
        translations = MutableLiveData()
        val imageBeanList: MutableList<CKTranslationBean> = arrayListOf<CKTranslationBean>()
        // The list begins and ends with an entry whose name and code are both empty; the 20
        // entries between pair a display name with a language code, starting with 'auto'.
        imageBeanList.add(CKTranslationBean("", ""))
        imageBeanList.add(CKTranslationBean("自动检测", "auto"))
        imageBeanList.add(CKTranslationBean("英语", "en"))
        imageBeanList.add(CKTranslationBean("中文", "zh"))
        imageBeanList.add(CKTranslationBean("日语", "jp"))
        imageBeanList.add(CKTranslationBean("韩语", "kor"))
        imageBeanList.add(CKTranslationBean("葡萄牙语", "pt"))
        imageBeanList.add(CKTranslationBean("法语", "fra"))
        imageBeanList.add(CKTranslationBean("德语", "de"))
        imageBeanList.add(CKTranslationBean("意大利语", "it"))
        imageBeanList.add(CKTranslationBean("西班牙", "spa"))
        imageBeanList.add(CKTranslationBean("俄语", "ru"))
        imageBeanList.add(CKTranslationBean("荷兰语", "nl"))
        imageBeanList.add(CKTranslationBean("马来语", "may"))
        imageBeanList.add(CKTranslationBean("瑞典语", "swe"))
        imageBeanList.add(CKTranslationBean("印尼语", "id"))
        imageBeanList.add(CKTranslationBean("波兰语", "pl"))
        imageBeanList.add(CKTranslationBean("罗马尼亚语", "rom"))
        imageBeanList.add(CKTranslationBean("土耳其语", "tr"))
        imageBeanList.add(CKTranslationBean("希腊语", "el"))
        imageBeanList.add(CKTranslationBean("匈牙利语", "hu"))
        imageBeanList.add(CKTranslationBean("", ""))
        translations.value = imageBeanList
    }

    /**
     * 图片翻译
     */
    fun requestTranslation(
            access_token: String,
            mRequstBody: HashMap<String, RequestBody>,
            request_img_part: MultipartBody.Part
    ) = launch {
        // Runs the repository call on the IO dispatcher and suspends until its result comes back
        // to the launching coroutine.
        val result = withContext(Dispatchers.IO) {
            translationRepository.getTranslation(
                    access_token, mRequstBody, request_img_part
            )
        }
        // Any other result type sets neither response nor error, so observers of both see no
        // change.
        if (result is CKCommonResultData.Success<TranslationResponse>) {
            response.value = result.data
        } else if (result is CKCommonResultData.ErrorMessage) {
            error.value = true
        }
    }
}
