package com.xt.camera.moment.viewmodel

import com.xt.camera.moment.repository.WmSplashRepository
import com.xt.camera.moment.viewmodel.base.BaseViewModel

/**
 * wmSplashRepository is a constructor parameter only, not kept as a property.
 */
class SplashViewModel(wmSplashRepository: WmSplashRepository) : BaseViewModel() {
}
