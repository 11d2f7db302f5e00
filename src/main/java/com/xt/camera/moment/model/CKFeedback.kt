/*
 * Mutable feedback record with app and device fields; feedbackType starts at 1.
 */
package com.xt.camera.moment.model

class CKFeedback {

    var appSource: String? = null
    var appVersion: String? = null
    var contactInformation: String? = null
    var content: String? = null
    var deviceId: String? = null
    var feedbackType : Int =1

}
