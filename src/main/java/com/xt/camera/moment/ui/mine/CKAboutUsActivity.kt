/*
 * Pads the top bar below the status bar, then shows the page title and the manifest version with a
 * "V " in front. Back closes the screen.
 */
package com.xt.camera.moment.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.xt.camera.moment.R
import com.xt.camera.moment.ui.base.CKBaseActivity
import com.xt.camera.moment.util.CKAppUtils
import com.xt.camera.moment.util.CKStatusBarUtil

/**
 * 关于我们: the app's name and version.
 */
class CKAboutUsActivity : CKBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_about_us

    override fun initV(savedInstanceState: Bundle?) {
        CKStatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        findViewById<TextView>(R.id.tv_version).text = "V " + CKAppUtils.getAppVersionName()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initD() {}
}
