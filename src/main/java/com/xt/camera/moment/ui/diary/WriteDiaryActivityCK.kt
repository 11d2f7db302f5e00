/*
 * Edits one diary record passed in as JSON. The views are filled from a copy of the bean, and the
 * pickers and text change that copy. save writes it back through DiaryCKUtils, inserting it with a
 * new id or updating it. Saving and deleting both end in changed, which calls the static
 * editInterface and finishes; leaving with unsaved text asks first through DiaryOutDialogCK.
 */
package com.xt.camera.moment.ui.diary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import com.google.gson.Gson
import com.xt.camera.moment.R
import com.xt.camera.moment.ui.base.CKBaseActivity

/**
 * The diary editor: a new record (id 0) opens to write; a saved one opens to read until
 * EditDiaryCKDialog's edit is chosen.
 */
class WriteDiaryActivityCK : CKBaseActivity() {

    companion object {
        private const val EXTRA_BEAN = "bean"
        /**
         * Static because a callback cannot travel in the Intent; each actionStart replaces it, and
         * a null argument clears it.
         */
        private var editInterface: EditDiaryInterface? = null

        fun actionStart(activity: Activity, bean: WriteRecordCKBean, editDiaryInterface: EditDiaryInterface? = null) {
            editInterface = editDiaryInterface
            activity.startActivity(Intent(activity, WriteDiaryActivityCK::class.java).putExtra(EXTRA_BEAN, Gson().toJson(bean)))
        }
    }

    private lateinit var bean: WriteRecordCKBean
    private lateinit var etTitle: EditText
    private lateinit var etContent: EditText

    override fun setLayoutId(): Int = R.layout.activity_write_diary_ck

    override fun initV(savedInstanceState: Bundle?) {
        // The bean is a new copy built from JSON, so nothing reaches the stored diary until save
        // or delete.
        bean = Gson().fromJson(intent.getStringExtra(EXTRA_BEAN), WriteRecordCKBean::class.java)
        etTitle = findViewById(R.id.et_title)
        etContent = findViewById(R.id.et_content)
        etTitle.setText(bean.title)
        etContent.setText(bean.content)
        bean.weatherBean?.let { icon(R.id.iv_weather, it.iconId) }
        bean.feelBean?.let { icon(R.id.iv_feel, it.iconId) }
        bean.imageBean?.let { icon(R.id.iv_bg, it.iconId) }
        // id 0 marks a record never saved, which opens ready to write.
        setEditing(bean.id == 0)

        findViewById<View>(R.id.iv_back).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.iv_weather).setOnClickListener {
            // Pickers open only while editing; etTitle's enabled state serves as the editing flag.
            if (etTitle.isEnabled) AddWeatherDialogCK(this).apply {
                setOnSelectClickListence(object : AddWeatherDialogCK.OnSelectClickListence {
                    override fun select(item: WeatherCKBean) {
                        bean.weatherBean = item
                        icon(R.id.iv_weather, item.iconId)
                    }
                })
            }.show()
        }
        findViewById<View>(R.id.iv_feel).setOnClickListener {
            if (etTitle.isEnabled) AddFeelDialogCK(this).apply {
                setOnSelectClickListence(object : AddFeelDialogCK.OnSelectClickListence {
                    override fun select(item: FeelCKBean) {
                        bean.feelBean = item
                        icon(R.id.iv_feel, item.iconId)
                    }
                })
            }.show()
        }
        findViewById<View>(R.id.iv_bg).setOnClickListener {
            if (etTitle.isEnabled) SelectBGDialogCK(this).apply {
                setOnSelectClickListence(object : SelectBGDialogCK.OnSelectClickListence {
                    override fun select(item: ImageCKBean) {
                        bean.imageBean = item
                        icon(R.id.iv_bg, item.iconId)
                    }
                })
            }.show()
        }
        findViewById<View>(R.id.iv_more).setOnClickListener {
            EditDiaryCKDialog(this).apply {
                setOnSelectClickListener(object : EditDiaryCKDialog.OnSelectClickListener {
                    override fun onEdit() = setEditing(true)

                    override fun onDelete() {
                        // Delete also ends through changed, so the caller is told with the deleted
                        // record's content.
                        DiaryCKUtils.deleteDiaryList(bean)
                        changed()
                    }
                })
            }.show()
        }
        findViewById<View>(R.id.tv_save).setOnClickListener { save() }
    }

    override fun initD() {}

    private fun icon(id: Int, resId: Int) = findViewById<ImageView>(id).setImageResource(resId)

    /**
     * Save and more swap places: editing shows save, and reading shows the menu.
     */
    private fun setEditing(editing: Boolean) {
        etTitle.isEnabled = editing
        etContent.isEnabled = editing
        findViewById<View>(R.id.tv_save).visibility = if (editing) View.VISIBLE else View.GONE
        findViewById<View>(R.id.iv_more).visibility = if (editing) View.GONE else View.VISIBLE
    }

    private fun save() {
        // isBlank treats whitespace-only text as empty, so a title of spaces is refused.
        if (etTitle.text.isBlank() || etContent.text.isBlank()) {
            Toast.makeText(this, "请输入标题和内容", Toast.LENGTH_SHORT).show()
            return
        }
        bean.title = etTitle.text.toString()
        bean.content = etContent.text.toString()
        if (bean.id == 0) {
            // The next id is one above the largest stored: ids 3 and 7 give 8, and an empty diary
            // gives 1, so 0 stays free for unsaved records.
            bean.id = (DiaryCKUtils.getDiaryList().maxOfOrNull { it.id } ?: 0) + 1
            DiaryCKUtils.insertDiary(bean)
        } else {
            DiaryCKUtils.updateDiary(bean)
        }
        changed()
    }

    private fun changed() {
        // Null content is passed on as an empty string.
        editInterface?.edit(bean.content ?: "")
        finish()
    }

    override fun onBackPressed() {
        // Text that differs from the saved record is unsaved.
        if (etTitle.isEnabled && (etTitle.text.toString() != (bean.title ?: "") || etContent.text.toString() != (bean.content ?: ""))) {
            DiaryOutDialogCK(this).apply {
                setOnSelectClickListence(object : DiaryOutDialogCK.OnSelectClickListence {
                    override fun out() = finish()
                })
            }.show()
        } else {
            // Read mode, or text equal to the record with null counted as empty, leaves without
            // asking; for example, a new record with both fields left empty.
            finish()
        }
    }
}
