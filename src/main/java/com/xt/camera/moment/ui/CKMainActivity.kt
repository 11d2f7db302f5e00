/*
 * Hosts two tab fragments in one container. Both are added once and switched by show and hide, so
 * neither is recreated and each keeps its state. The selected flags of the tab labels follow
 * whichever fragment is shown.
 */
package com.xt.camera.moment.ui

import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.xt.camera.moment.R
import com.xt.camera.moment.ui.base.CKBaseActivity
import com.xt.camera.moment.ui.diary.DiaryFragmentCK
import com.xt.camera.moment.ui.home.CKHomeFragment

/**
 * The main screen: the home tab (CKHomeFragment) and the diary tab (DiaryFragmentCK).
 */
class CKMainActivity : CKBaseActivity() {

    private val homeFragment = CKHomeFragment()
    private val diaryFragment = DiaryFragmentCK()

    override fun setLayoutId(): Int = R.layout.activity_main

    override fun initV(savedInstanceState: Bundle?) {
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_container, homeFragment)
            .add(R.id.fl_container, diaryFragment)
            .hide(diaryFragment)
            .commitNow()
        findViewById<TextView>(R.id.tv_tab_home).isSelected = true
        findViewById<TextView>(R.id.tv_tab_home).setOnClickListener { showTab(homeFragment, diaryFragment) }
        findViewById<TextView>(R.id.tv_tab_diary).setOnClickListener { showTab(diaryFragment, homeFragment) }
    }

    private fun showTab(show: Fragment, hide: Fragment) {
        supportFragmentManager.beginTransaction().show(show).hide(hide).commitNow()
        // Identity checks leave exactly one tab selected; tapping the current tab again changes
        // nothing.
        findViewById<TextView>(R.id.tv_tab_home).isSelected = show === homeFragment
        findViewById<TextView>(R.id.tv_tab_diary).isSelected = show === diaryFragment
    }

    override fun initD() {}
}
