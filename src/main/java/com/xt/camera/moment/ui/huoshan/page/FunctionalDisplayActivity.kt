/*
 * Shows one home feature, chosen by the "type" extra, under a matching title. A start tap hands
 * the same type to a CKHomeFragment that was added without a container. The fragment is only used
 * for its showPopup. Repeated taps within the CKRxUtils interval are dropped.
 */
package com.xt.camera.moment.ui.huoshan.page

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.xt.camera.moment.R
import com.xt.camera.moment.ui.base.CKBaseActivity
import com.xt.camera.moment.ui.home.CKHomeFragment
import com.xt.camera.moment.util.CKRxUtils

/**
 * Shows a feature of the home screen ("type") and starts it through the home screen's own gate,
 * CKHomeFragment.showPopup (unlock, trial, camera permission), held here without a view container.
 */
class FunctionalDisplayActivity : CKBaseActivity() {

    private var type = 1
    private val gate = CKHomeFragment()

    override fun setLayoutId(): Int = R.layout.activity_functional_display

    override fun initV(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type", 1)
        // Types 1, 3, 6 and 8 get their own titles, and any other value falls to the last one.
        findViewById<TextView>(R.id.tv_title).text = when (type) {
            1 -> "人像漫画"
            3 -> "智能变美"
            6 -> "人像抠图"
            8 -> "风格变换"
            else -> "清晰修复"
        }
        // commitNow attaches the fragment right away, before any tap can reach showPopup.
        supportFragmentManager.beginTransaction().add(gate, "gate").commitNow()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        CKRxUtils.doubleClick(findViewById<TextView>(R.id.tv_start), object : CKRxUtils.OnEvent {
            override fun onEventClick() {
                gate.showPopup(type)
            }
        })
    }

    override fun initD() {}
}
