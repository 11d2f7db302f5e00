/*
 * Gives each screen a fixed startup order and one progress dialog, made on first use and reused
 * for every later show.
 */
package com.xt.camera.moment.ui.base

import android.os.Bundle

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

import com.xt.camera.moment.ui.home.CKDiaFragment
import com.xt.camera.moment.util.ActivityUtil

/**
 * Inflates setLayoutId(), then runs initV and initD. Every screen registers with ActivityUtil
 * while it lives.
 */
abstract class CKBaseActivity : AppCompatActivity() {

    /**
     * Created by the first showProgressDialog and then kept; calling dismissProgressDialog before
     * that does nothing.
     */
    private var progressDialog: CKDiaFragment? = null

    abstract fun setLayoutId(): Int

    abstract fun initV(savedInstanceState: Bundle?)

    abstract fun initD()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtil.getInstance().addActivity(this)
        // The content is set before initV so subclasses can find their views there; initD runs
        // after the views are wired.
        setContentView(setLayoutId())
        initV(savedInstanceState)
        initD()
    }

    fun showProgressDialog(@StringRes resId: Int) {
        if (progressDialog == null) progressDialog = CKDiaFragment.newInstance()
        progressDialog!!.show(supportFragmentManager, resId)
    }

    fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityUtil.getInstance().removeActivity(this)
    }
}
