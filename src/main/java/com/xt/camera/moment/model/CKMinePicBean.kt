/*
 * Serializable holder of a picture URL and its time, both nullable strings.
 */
package com.xt.camera.moment.model

import java.io.Serializable

class CKMinePicBean : Serializable {

    var picUrl: String? = null
    var picTime: String? = null
}
