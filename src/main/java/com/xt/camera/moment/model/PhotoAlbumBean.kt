/*
 * Album entry with name, path, time and format; isChoose starts false and isShowChoose starts
 * true.
 */
package com.xt.camera.moment.model

class PhotoAlbumBean{

    var name: String? = null
    var path: String? = null
    var time: String? = null
    var format: String? = null
    var isChoose: Boolean =false
    var isShowChoose: Boolean =true


}
