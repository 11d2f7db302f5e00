/*
 * Submits a CKFeedback through the repository on the IO dispatcher. On Success it publishes the
 * returned string on feedbackResult. Any other result is dropped, so the LiveData keeps its
 * previous value and observers are not called.
 */
package com.xt.camera.moment.viewmodel

import androidx.lifecycle.MutableLiveData
import com.xt.camera.moment.model.CKCommonResultData
import com.xt.camera.moment.model.CKFeedback
import com.xt.camera.moment.repository.FeedbackRepository
import com.xt.camera.moment.viewmodel.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class FeedbackViewModel(private val feedbackRepository: FeedbackRepository) : BaseViewModel() {

    val feedbackResult = MutableLiveData<String>()
    fun getFeedback(beanWm: CKFeedback) : Job = launchRequest {
        // withContext resumes on the launching coroutine's context after the IO call, so the
        // assignment below runs off the IO dispatcher.
        val result = withContext(Dispatchers.IO) { feedbackRepository.feedback(beanWm) }
        when (result) {
            is CKCommonResultData.Success -> {
                feedbackResult.value = result.data
            }
            else -> {
            }
        }
    }

    }
