/*
 * Confirmation dialog at 80% of the screen width with no enter or exit animation. Cancel only
 * dismisses. The out button first calls the registered listener's out(), if one is set, then
 * dismisses.
 */
package com.xt.camera.moment.ui.diary

import android.app.Activity
import android.widget.TextView

import com.xt.camera.moment.R
import com.xt.camera.moment.dialog.CKBaseDialog

class DiaryOutDialogCK(val activity: Activity) : CKBaseDialog(
    activity
) {

    override fun setWidthScale(): Float {
        return 0.8f
    }

    /**
     * Returning null leaves the enter animation unset.
     */
    override fun setEnterAnim(): Void? {
        return null
    }

    override fun setExitAnim(): Void? {
        return null
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_diary_out
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { this.dismiss() }
        findViewById<TextView>(R.id.tv_out).setOnClickListener {
            // With no listener registered, the tap just closes the dialog.
            if (lisenter != null) {
                lisenter!!.out()
            }
            dismiss()
        }
    }

    /**
     * Set through setOnSelectClickListence, and only the last one set is kept.
     */
    var lisenter: OnSelectClickListence? = null
    fun setOnSelectClickListence(lisenter: OnSelectClickListence) {
        this.lisenter = lisenter
    }

    interface OnSelectClickListence {
        fun out()
    }
}
