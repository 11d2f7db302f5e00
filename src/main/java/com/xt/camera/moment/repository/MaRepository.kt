/*
 * Fetches update status for a request from the data source and returns that result unchanged.
 */
package com.xt.camera.moment.repository

import com.xt.camera.moment.model.CKCommonResultData
import com.xt.camera.moment.model.CKUpdateBean
import com.xt.camera.moment.model.CKUpdateRequest
import moment.repository.datasource.DataSource

class MaRepository(private val mainDatasource: DataSource) {


    /**
     * Suspends on the data source call; a Success result gets no extra handling.
     */
    suspend fun getUpdate(update: CKUpdateRequest): CKCommonResultData<CKUpdateBean> {
        val result = mainDatasource.getUpdateStatu(update)
        if (result is CKCommonResultData.Success) {
        }
        return result
    }

}
