/*
 * Gives the tip dialogs one lifecycle: onCreate inflates the content, sizes the window, then hands
 * off to the subclass's init, while show and dismiss wrap the platform calls with optional
 * animators. initTip wires the shared dialog_ck_tip layout, and subclasses may change its
 * listeners or visibilities after calling it.
 */
package com.xt.camera.moment.dialog

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.xt.camera.moment.R

/**
 * A centred dialog of getContentViewId() at setWidthScale() of the screen width. init() runs
 * once the content is set. An Animator from setEnterAnim()/setExitAnim() plays on the content
 * when the dialog shows or closes; any other value (such as null) plays nothing.
 */
abstract class CKBaseDialog(context: Context) : Dialog(context, R.style.CKDialogStyle) {

    abstract fun getContentViewId(): Int

    abstract fun init()

    abstract fun setWidthScale(): Float

    abstract fun setEnterAnim(): Any?

    abstract fun setExitAnim(): Any?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        // Example: a 1080 px wide screen at scale 0.8 gives an 864 px wide window; the height
        // wraps the content.
        val width = (context.resources.displayMetrics.widthPixels * setWidthScale()).toInt()
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        // init runs last because it looks up views that only exist once setContentView has run.
        init()
    }

    override fun show() {
        super.show()
        play(setEnterAnim())
    }

    override fun dismiss() {
        play(setExitAnim())
        super.dismiss()
    }

    /** Fills dialog_ck_tip: cancel closes; sure runs onSure, then closes. The try button is hidden. */
    protected fun initTip(title: String, content: String, sure: String, onSure: () -> Unit) {
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_sure).text = sure
        findViewById<View>(R.id.tv_try).visibility = View.GONE
        findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        // onSure runs before dismiss, so its callback still sees the dialog open.
        findViewById<View>(R.id.tv_sure).setOnClickListener {
            onSure()
            dismiss()
        }
    }

    private fun play(anim: Any?) {
        // Any value that is not an Animator, null included, is ignored; this is how every subclass
        // here opts out.
        if (anim is Animator) {
            anim.setTarget(window?.decorView)
            anim.start()
        }
    }
}
