package com.xt.camera.moment.viewmodel

import com.xt.camera.moment.repository.HsRepository
import com.xt.camera.moment.viewmodel.base.BaseViewModel

/**
 * hsRepository is a constructor parameter only, not kept as a property.
 */
class HsAiViewModel(hsRepository: HsRepository) : BaseViewModel() {

}
