/*
 * A dialog pinned to the bottom of the screen at full width, with close, edit and delete icons.
 * Edit and delete call an optional listener and then dismiss. The dialog can be cancelled by the
 * back key or by tapping outside.
 */
package com.xt.camera.moment.ui.diary

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import com.xt.camera.moment.R

class EditDiaryCKDialog(private val activity: Activity) : Dialog(activity, R.style.EditDiaryDialogStyle) {


    /**
     * The listener is read when an icon is tapped, so one set after showing still gets the call.
     * With none set, edit and delete only dismiss.
     */
    private var mOnSelectClickListener: OnSelectClickListener? = null;

    interface OnSelectClickListener {
        fun onEdit()
        fun onDelete()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_edit).setOnClickListener {
            // The callback runs before dismiss, so the caller acts while the dialog is still
            // showing.
            mOnSelectClickListener?.onEdit()
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            mOnSelectClickListener?.onDelete()
            dismiss()
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_edit_diary_ck)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // Full-width sheet anchored to the bottom of the screen
        window!!.apply {
            val attr = attributes
            attr.gravity = Gravity.BOTTOM
            attr.width = WindowManager.LayoutParams.MATCH_PARENT
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        // This must come after setContentView, because the icon lookups need the inflated layout.
        initView()
    }


    fun setOnSelectClickListener(listener: OnSelectClickListener?) {
        mOnSelectClickListener = listener
    }
}
