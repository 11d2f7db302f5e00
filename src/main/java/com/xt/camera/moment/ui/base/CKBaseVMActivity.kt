/*
 * Ties a view model into CKBaseActivity's startup order.
 */
package com.xt.camera.moment.ui.base

import android.os.Bundle

import com.xt.camera.moment.viewmodel.base.BaseViewModel

/**
 * A screen with a view model: initVM() gives mViewModel before the views are set up, and
 * startObserve() attaches the observers after.
 */
abstract class CKBaseVMActivity<VM : BaseViewModel> : CKBaseActivity() {

    lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, which runs initV and initD, so both can use mViewModel;
        // startObserve runs afterwards.
        mViewModel = initVM()
        super.onCreate(savedInstanceState)
        startObserve()
    }
}
