/*
 * Holds an image string and an isFusion flag that starts false.
 */
package com.xt.camera.moment.model

class CKFaceBean {
    var isFusion: Boolean = false
    var image: String? = null
}
