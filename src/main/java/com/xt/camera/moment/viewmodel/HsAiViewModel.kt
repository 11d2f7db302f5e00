package com.xt.camera.moment.viewmodel

import com.xt.camera.moment.repository.HsAiRepository
import com.xt.camera.moment.viewmodel.base.BaseViewModel

/**
 * hsAiRepository is a constructor parameter only, not kept as a property.
 */
class HsAiViewModel(hsAiRepository: HsAiRepository) : BaseViewModel() {

}
