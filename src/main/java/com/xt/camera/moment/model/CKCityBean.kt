/*
 * Mutable location record with place names, code and coordinates, all nullable.
 */
package com.xt.camera.moment.model

class CKCityBean {
    var aoiName: String? = null
    var city: String? = null
    var code: String? = null
    var district: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var province: String? = null
    /**
     * Starts at 0 rather than null, unlike the other fields.
     */
    var state: Int? = 0
}
