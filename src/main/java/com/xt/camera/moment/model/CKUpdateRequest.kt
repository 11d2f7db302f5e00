/*
 * Holds the request fields configKey, channelName and appSource, all nullable strings.
 */
package com.xt.camera.moment.model

class  CKUpdateRequest {

    var configKey: String? = null

    var channelName: String? = null

    var appSource: String? = null

}
