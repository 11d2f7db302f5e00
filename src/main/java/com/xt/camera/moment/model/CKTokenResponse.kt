/*
 * Holds a single nullable access_token string.
 */
package com.xt.camera.moment.model

class CKTokenResponse {
    var access_token: String? = null
}
