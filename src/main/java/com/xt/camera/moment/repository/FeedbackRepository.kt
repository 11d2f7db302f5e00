/*
 * Sends feedback to the data source and returns its result, success or not, unchanged.
 */
package com.xt.camera.moment.repository

import com.xt.camera.moment.model.CKCommonResultData
import com.xt.camera.moment.model.CKFeedback
import moment.repository.datasource.DataSource

class FeedbackRepository(private val feedbackDataSource: DataSource) {


    /**
     * Must run in a coroutine; the Success check adds no handling.
     */
    suspend fun feedback(feedback: CKFeedback): CKCommonResultData<String?> {
        val feedbackResponse = feedbackDataSource.feedback(feedback)
        if (feedbackResponse is CKCommonResultData.Success) {
        }

        return feedbackResponse
    }

}
