package com.xt.camera.moment.repository

import moment.repository.datasource.DataSource

/**
 * The AI feature pages' repository; it has no calls yet.
 */
class HsAiRepository(private val hsDataSource: DataSource)
