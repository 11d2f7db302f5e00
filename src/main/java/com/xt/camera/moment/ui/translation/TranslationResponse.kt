/*
 * Holds the picture-translation result as nullable text fields that all start as null.
 */
package com.xt.camera.moment.ui.translation

/**
 * The picture-translation result: the languages, the recognised and translated text, and the
 * picture with the translation pasted on (base64).
 */
class TranslationResponse {
    var from: String? = null
    var to: String? = null
    var sumSrc: String? = null
    var sumDst: String? = null
    var pasteImg: String? = null
}
