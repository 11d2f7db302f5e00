/*
 * Splits a fragment's setup into a layout id and two hooks that run in order after the view is
 * inflated.
 */
package com.xt.camera.moment.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

/**
 * Inflates setLayoutResId(), then runs initFView and initFData once the view exists.
 */
abstract class CKBaseFragment : Fragment() {

    abstract fun setLayoutResId(): Int

    abstract fun initFView()

    abstract fun initFData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFView()
        initFData()
    }
}
