/*
 * Update details; mustUpdate is a nullable String like the other fields, not a Boolean.
 */
package com.xt.camera.moment.model

class CKUpdateInfoBean {

    var downloadUrl :String?=null
    var versionBody :String?=null
    var versionId :String?=null
    var mustUpdate :String?=null
}
