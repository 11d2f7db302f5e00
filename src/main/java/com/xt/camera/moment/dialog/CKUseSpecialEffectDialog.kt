/*
 * Builds the unlock prompt on the shared tip layout. showVideo changes only the sure label, and
 * showTry reveals again the try button that initTip hides. Both buttons report to the optional
 * listener, then close.
 */
package com.xt.camera.moment.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.xt.camera.moment.R

/**
 * Offers a locked effect: sure unlocks it (by watching a video when showVideo), try uses it once
 * and is shown only when showTry. Either tells the listener, then closes.
 */
class CKUseSpecialEffectDialog(
    activity: Activity,
    private val type: Int,
    private val showVideo: Boolean,
    private val showTry: Boolean
) : CKBaseDialog(activity) {

    interface OnSelectQuitListener {
        fun sure()
        fun tryIt()
    }

    private var listener: OnSelectQuitListener? = null

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }

    override fun getContentViewId(): Int = R.layout.dialog_ck_tip

    override fun init() {
        initTip("解锁特效", "解锁后今日可无限次使用该特效。", if (showVideo) "看视频解锁" else "立即解锁") { listener?.sure() }
        // Must follow initTip, which sets tv_try to GONE; placed before it, showTry would have no
        // effect.
        findViewById<View>(R.id.tv_try).visibility = if (showTry) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_try).setOnClickListener {
            listener?.tryIt()
            dismiss()
        }
    }

    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): Any? = null

    override fun setExitAnim(): Any? = null
}
