/*
 * Nullable pair of an image string and a Long log_id.
 */
package com.xt.camera.moment.model

class CKComicBean {
    var image: String? = null
    var log_id: Long? = null
}
