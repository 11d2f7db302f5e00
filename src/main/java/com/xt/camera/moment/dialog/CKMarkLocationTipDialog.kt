/*
 * Shows a location tip at 80% of the width with no animations. Its only behaviour is that the
 * bt_cancle button closes it.
 */
package com.xt.camera.moment.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.xt.camera.moment.R

class CKMarkLocationTipDialog(context: Context) : CKBaseDialog(context) {
    private val contentViewId = R.layout.dialog_mark_location_tip
    var tcontext: Context? = context

    override fun getContentViewId(): Int = contentViewId

    /**
     * The return type narrows the inherited nullable one to Nothing?, so it can only return null.
     */
    override fun setEnterAnim(): Nothing? = null
    override fun setExitAnim(): Nothing? = null

    @SuppressLint("SetTextI18n")
    override fun init() {

            findViewById<TextView>(R.id.bt_cancle).setOnClickListener {
                dismiss()
            }


    }

    override fun setWidthScale(): Float = 0.8f
}
