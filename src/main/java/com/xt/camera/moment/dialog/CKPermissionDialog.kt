/*
 * Shows a full-screen, dimmed explanation of one permission, chosen by code: "0" for device and
 * "1" for storage. A per-code flag set on dismissal blocks any later show() on the same instance.
 * Key presses never reach default handling, and back finishes the owning activity.
 */
package com.xt.camera.moment.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.TextView
import com.xt.camera.moment.R

class CKPermissionDialog : Dialog {
    /**
     * Only "0" and "1" are handled. For any other code, no text is set, show() displays nothing
     * and dismiss() sets no flag.
     */
    private var code: String = "0"
    /**
     * Set on the first dismissal for code "0" and never reset.
     */
    private var isDismiss = false
    private var isDismiss1 = false


    constructor(context: Context, code: String) : super(context) {
        this.code = code
    }

    private fun initView() {
        if (code.equals("0")) {
            findViewById<TextView>(R.id.tv_permission_name).text = "设备权限"
            findViewById<TextView>(R.id.tv_permission_content).text = "用于识别设备，进行设备安全保障等功能"
        } else if (code.equals("1")) {
            findViewById<TextView>(R.id.tv_permission_name).text = "存储权限"
            findViewById<TextView>(R.id.tv_permission_content).text = "用于缓存图片，存储相关必要信息"
        }
    }


    override fun dismiss() {
        Log.e("Permissdialog", "dismiss:" + System.currentTimeMillis() + " code = " + code)
        if (code.equals("0")) {
            isDismiss = true
        } else if (code.equals("1")) {
            isDismiss1 = true
        }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission_layout)
        // Fills the window with a half-transparent black backdrop instead of the usual dialog
        // frame.
        window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Runs after setContentView, so the text views exist. show() calls it again after every
        // display.
        initView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the owning activity; every key is consumed
            ownerActivity?.finish()
        }
        // If there is no owner activity, back does nothing and the dialog stays open.
        return true
    }

    /**
     * For example, with code "1" the first show() displays the dialog. After a dismiss sets
     * isDismiss1, later calls return without showing anything.
     */
    override fun show() {
        Log.e("Permissdialog", "show:" + System.currentTimeMillis() + " code = " + code)
        if (code.equals("0")) {
            if (!isDismiss) {
                super.show()
                initView()
            }
        } else if (code.equals("1")) {
            if (!isDismiss1) {
                super.show()
                initView()
            }
        }
    }
}
