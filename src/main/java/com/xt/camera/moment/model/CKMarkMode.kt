/*
 * Adapter list item whose itemType returns type, so changing type changes the view type reported
 * to the adapter.
 */
package com.xt.camera.moment.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class CKMarkMode(type:Int,select:Boolean,title:String) :MultiItemEntity{
     var type:Int = 1
     var select:Boolean = false
     var title:String = ""
     /**
      * left and top start at -1, and the constructor never sets them.
      */
     var left:Int = -1
     var top:Int = -1

    init {
        this.type = type
        this.select = select
        this.title = title
    }

    override val itemType: Int
        get() = type
}
