/*
 * Checks for an app update by sending the request body to MaRepository on the IO dispatcher. A
 * Success result is published as a CKUpdateBean on mainUpdateResult. Every other result shows a
 * short toast instead and leaves the LiveData untouched.
 */
package com.xt.camera.moment.viewmodel

import androidx.lifecycle.MutableLiveData
import com.xt.camera.moment.model.CKCommonResultData
import com.xt.camera.moment.model.CKUpdateBean
import com.xt.camera.moment.model.CKUpdateRequest
import com.xt.camera.moment.repository.MaRepository
import com.xt.camera.moment.util.CKToastUtils
import com.xt.camera.moment.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class MainViewModel(private val maRepository: MaRepository) : BaseViewModel() {

    val mainUpdateResult = MutableLiveData<CKUpdateBean>()
    fun getMainUpdate(body: CKUpdateRequest) : Job = launchRequest {
        val result = withContext(Dispatchers.IO) { maRepository.getUpdate(body) }
        when (result) {
            is CKCommonResultData.Success -> {
                mainUpdateResult.value = result.data
            }
            else -> {
                // Every non-Success result reaches this branch, so an error and a no-update
                // response both show this already-latest-version message.
                CKToastUtils.showShort("您已是最新版本")
            }
        }
    }
}
