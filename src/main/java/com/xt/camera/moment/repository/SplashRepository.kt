package com.xt.camera.moment.repository

import moment.repository.datasource.DataSource

/**
 * The splash screen's repository; the splash loads its addresses itself, so it has no calls yet.
 */
class SplashRepository(private val splashDataSource: DataSource)
