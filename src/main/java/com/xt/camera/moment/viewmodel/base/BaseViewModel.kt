/*
 * Gives view models two ways to start coroutines.
 */
package com.xt.camera.moment.viewmodel.base

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Both run on viewModelScope (the main thread) and end with the view model. launchRequest also
 * catches what a request throws, so a failed call cannot crash the screen.
 */
open class BaseViewModel : ViewModel() {

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch { block() }

    fun launchRequest(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch {
        try {
            block()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that it still ends the coroutine when the view model is
            // cleared.
            throw e
        } catch (e: Exception) {
            // Any other failure is logged, and the job finishes without a result.
            Log.e("BaseViewModel", "request failed", e)
        }
    }
}
