/*
 * Sets up an activity that gives CKBaseActivity only its layout, ck_activity_manage_base; both of
 * its setup hooks are empty.
 */
package com.xt.camera.moment.ui.home

import android.os.Bundle

import com.xt.camera.moment.R
import com.xt.camera.moment.ui.base.CKBaseActivity

class CKManageSpaceBaseActivity : CKBaseActivity()
{
    override fun setLayoutId(): Int {
        return R.layout.ck_activity_manage_base
    }

    override fun initV(bundle: Bundle?) {
    }

    override fun initD() {
    }

}
