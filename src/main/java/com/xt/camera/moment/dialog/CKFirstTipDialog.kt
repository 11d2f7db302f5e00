/*
 * Shows a first-run tip at 80% of the width with no enter or exit animation, and closes it from
 * its close icon. A single optional listener is told about each dismissal, through the overridden
 * dismiss().
 */
package com.xt.camera.moment.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.ImageView
import com.xt.camera.moment.R

class CKFirstTipDialog(mcontext: Context) : CKBaseDialog(mcontext) {
    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun getContentViewId(): Int = R.layout.dialog_firstin_tip

    private var mListener: DismissListener? = null
    /**
     * The listener fires on every dismissal, including the close button.
     */
    override fun dismiss() {
        // The callback runs before the base dismissal and on each call to dismiss(), including
        // repeated calls.
        mListener?.onDismiss()
        super.dismiss()
    }

    fun setDismissListener(listener: DismissListener) {
        mListener = listener
    }

    override fun init() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    interface DismissListener {
        fun onDismiss()
    }
}
