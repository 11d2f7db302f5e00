/*
 * Mutable agreement settings: app source, channel, protocol type and URL, all nullable.
 */
package com.xt.camera.moment.model

class CKAgreementConfig {
    var appSource: String? = null
    var channel: String? = null
    var protocolType: Int? = null
    var protocolUrl: String? = null
}
