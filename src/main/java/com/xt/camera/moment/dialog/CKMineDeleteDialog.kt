/*
 * Asks the user to confirm a deletion at the default width scale of 0.8, with no animations. Sure
 * notifies the optional listener and then closes the dialog, while cancel only closes it.
 */
package com.xt.camera.moment.dialog

import android.content.Context
import android.widget.TextView
import com.xt.camera.moment.R

class CKMineDeleteDialog(context: Context) : CKBaseDialog(context) {

    private val contentViewId = R.layout.dialog_mine_delete_layout
    var tcontext: Context? = context

    var listener: OnSelectQuitListener? = null

    override fun getContentViewId(): Int = contentViewId

    override fun setEnterAnim(): Nothing? = null
    override fun setExitAnim(): Nothing? = null

    override fun init() {

        findViewById<TextView>(R.id.bt_sure).setOnClickListener {
            // Runs before dismiss(). With no listener set, sure behaves like cancel.
            listener?.sure()
            dismiss()
        }

        findViewById<TextView>(R.id.bt_cancel).setOnClickListener {
            dismiss()
        }


    }

    /**
     * Accepts null, which clears any earlier listener.
     */
    fun setOnSelectButtonListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }

    interface OnSelectQuitListener {
        fun sure()
    }

    override fun setWidthScale(): Float = 0.8f
}
