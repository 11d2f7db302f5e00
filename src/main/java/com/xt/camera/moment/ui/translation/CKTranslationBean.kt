package com.xt.camera.moment.ui.translation

/**
 * A translation language: its shown name and the service's code for it.
 */
class CKTranslationBean(var name: String, var code: String)
