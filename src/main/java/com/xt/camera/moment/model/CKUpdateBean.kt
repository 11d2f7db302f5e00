/*
 * Mutable config record holding configKey, configValue and metadata. Its Int fields start at 0 and
 * its String fields at null.
 */
package com.xt.camera.moment.model

class CKUpdateBean {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
    var configValue: String? = null
    var createTime: String? = null
    var deleted: Int = 0
    var id: Int = 0
    var lastValues: String? = null
    var name: String? = null
    var remark: String? = null
    var status: Int = 0
    var type: Int = 0
    var updateTime: String? = null

}
