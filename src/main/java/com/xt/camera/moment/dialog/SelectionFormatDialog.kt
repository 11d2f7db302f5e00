/*
 * Shows a format picker: each radio button records its own trimmed text in action, and confirming
 * passes that text to onClickListen and dismisses the dialog. The button matching the incoming
 * format is hidden, so that format cannot be chosen. The buttons sit in two RadioGroups, and each
 * click clears one of the groups by hand. A listener has to be set before confirm is tapped, or
 * the tap does nothing.
 */
package com.xt.camera.moment.dialog

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.xt.camera.moment.R
import com.xt.camera.moment.util.CKToastUtils

class SelectionFormatDialog(context: Context, var format :String?) :CKBaseDialog(context){

    interface  OnClickListen{
        fun onClickConfrim(format : String)
    }
    /**
     * Starts empty, so tapping confirm before choosing a format shows the toast instead of calling
     * the listener.
     */
    private var action :String? =""
    var onClickListen:OnClickListen?=null
    private val contentViewId: Int = R.layout.dialog_selection_format


    override fun getContentViewId(): Int {
        return contentViewId
    }

    override fun init() {
        findViewById<TextView>(R.id.tv_title).text = "目标格式"

        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
        // Matching is exact and lowercase, so "JPG" or "jpeg" hides nothing, and no value hides
        // rb_auto.
        format?.let {
            when(format){
                "bmp"->findViewById<RadioButton>(R.id.rb_bmp).visibility = View.GONE
                "gif"->findViewById<RadioButton>(R.id.rb_gif).visibility = View.GONE
                "jpg"->findViewById<RadioButton>(R.id.rb_jpg).visibility = View.GONE
                "png"->findViewById<RadioButton>(R.id.rb_png).visibility = View.GONE
                "heic"->findViewById<RadioButton>(R.id.rb_heic).visibility = View.GONE
                "webp"->findViewById<RadioButton>(R.id.rb_webp).visibility = View.GONE
            }
        }
        // jpg, png, bmp and webp clear rg_format_two, while heic, gif and auto clear
        // rg_format_one. A check left in the other group therefore does not stay next to the new
        // choice.
        findViewById<RadioButton>(R.id.rb_jpg).setOnClickListener {
            action = findViewById<RadioButton>(R.id.rb_jpg).text.toString().trim()
            findViewById<RadioGroup>(R.id.rg_format_two).clearCheck()
        }
        findViewById<RadioButton>(R.id.rb_png).setOnClickListener {
            action = findViewById<RadioButton>(R.id.rb_png).text.toString().trim()
            findViewById<RadioGroup>(R.id.rg_format_two).clearCheck()
        }
        findViewById<RadioButton>(R.id.rb_bmp).setOnClickListener {
            action = findViewById<RadioButton>(R.id.rb_bmp).text.toString().trim()
            findViewById<RadioGroup>(R.id.rg_format_two).clearCheck()
        }
        findViewById<RadioButton>(R.id.rb_webp).setOnClickListener {
            action = findViewById<RadioButton>(R.id.rb_webp).text.toString().trim()
            findViewById<RadioGroup>(R.id.rg_format_two).clearCheck()
        }
        findViewById<RadioButton>(R.id.rb_heic).setOnClickListener {
            action = findViewById<RadioButton>(R.id.rb_heic).text.toString().trim()
            findViewById<RadioGroup>(R.id.rg_format_one).clearCheck()
        }
        findViewById<RadioButton>(R.id.rb_gif).setOnClickListener {
            action = findViewById<RadioButton>(R.id.rb_gif).text.toString().trim()
            findViewById<RadioGroup>(R.id.rg_format_one).clearCheck()
        }
        findViewById<RadioButton>(R.id.rb_auto).setOnClickListener {
            action = findViewById<RadioButton>(R.id.rb_auto).text.toString().trim()
            findViewById<RadioGroup>(R.id.rg_format_one).clearCheck()
        }

        // If onClickListen is null, the whole handler is skipped: no toast and no dismiss.
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            onClickListen?.let {
                if (action.isNullOrEmpty()){
                    CKToastUtils.showShort("请选择转换格式")
                }else{
                    it.onClickConfrim(action!!)
                    dismiss()
                }
            }
        }
    }

    /**
     * Has the same effect as assigning onClickListen directly; one of the two must happen before
     * confirm is tapped.
     */
    fun setConfirmListen(onClickListen:OnClickListen){
        this.onClickListen = onClickListen
    }

    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null

    override fun setWidthScale() = 0.8f

}
