package com.xt.camera.moment.viewmodel

import com.xt.camera.moment.repository.SplashRepository
import com.xt.camera.moment.viewmodel.base.BaseViewModel

/**
 * splashRepository is a constructor parameter only, not kept as a property.
 */
class SplashViewModel(splashRepository: SplashRepository) : BaseViewModel() {
}
