/*
 * Callback contract that receives a diary's edited text as a non-null string.
 */
package com.xt.camera.moment.ui.diary

interface EditDiaryInterface {
    fun edit(content:String)
}
