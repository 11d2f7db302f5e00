package com.xt.camera.moment.model

import QA0COBQA0CQA0C.QAQA0C1D.QA0C0C0COBQA1D.QA0C0C0COBQA1D.QA0C0C0COBQA1D.OBOBOBQAQA1D.QA0C0C0COBQA1D

/**
 * init overwrites the defaults with the constructor arguments; left and top stay -1 until set.
 */
class CKMarkMode(type:Int,select:Boolean,title:String) :QA0C0C0COBQA1D{
     var type:Int = 1
     var select:Boolean = false
     var title:String = ""
     var left:Int = -1
     var top:Int = -1

    init {
        this.type = type
        this.select = select
        this.title = title
    }

    /**
     * The item type is simply type.
     */
    override fun getItemType(): Int {
          return type
    }
}
