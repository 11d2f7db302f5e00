package com.xt.camera.moment.ui.huoshan.page

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.xt.camera.moment.R
import com.xt.camera.moment.ui.base.CKBaseActivity
import com.xt.camera.moment.ui.camera.CKTakeCamBaseActivity
import com.xt.camera.moment.util.CKRxUtils

/**
 * Shows a feature of the home screen ("type") and starts it.
 */
class FunctionalDisplayActivity : CKBaseActivity() {

    private var type = 1

    override fun setLayoutId(): Int = R.layout.activity_functional_display

    override fun initV(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type", 1)
        findViewById<TextView>(R.id.tv_title).text = when (type) {
            1 -> "人像漫画"
            3 -> "智能变美"
            6 -> "人像抠图"
            8 -> "风格变换"
            else -> "清晰修复"
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        CKRxUtils.doubleClick(findViewById<TextView>(R.id.tv_start), object : CKRxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(this@FunctionalDisplayActivity, CKTakeCamBaseActivity::class.java)
                    .putExtra("type", type).putExtra("isTake", true))
            }
        })
    }

    override fun initD() {}
}
