package com.xt.camera.moment.ui.diary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import com.google.gson.Gson
import com.xt.camera.moment.R
import com.xt.camera.moment.ui.base.CKBaseActivity

/**
 * The diary editor.
 */
class WriteDiaryActivityCK : CKBaseActivity() {

    companion object {
        private const val EXTRA_BEAN = "bean"
        private var editInterface: EditDiaryInterface? = null

        fun actionStart(activity: Activity, bean: WriteRecordCKBean, editDiaryInterface: EditDiaryInterface? = null) {
            editInterface = editDiaryInterface
            activity.startActivity(Intent(activity, WriteDiaryActivityCK::class.java).putExtra(EXTRA_BEAN, Gson().toJson(bean)))
        }
    }

    private lateinit var bean: WriteRecordCKBean

    override fun setLayoutId(): Int = R.layout.activity_write_diary_ck

    override fun initV(savedInstanceState: Bundle?) {
        bean = Gson().fromJson(intent.getStringExtra(EXTRA_BEAN), WriteRecordCKBean::class.java)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initD() {}
}
