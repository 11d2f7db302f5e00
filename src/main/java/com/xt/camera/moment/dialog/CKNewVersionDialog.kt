/*
 * Builds the update prompt on the shared tip layout. When the update is forced, every way out is
 * removed: the dialog is not cancellable, the cancel button is gone, and the update button opens
 * the link without closing.
 */
package com.xt.camera.moment.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import com.xt.camera.moment.R

/**
 * Offers a newer version: its number and notes; update opens downloadUrl. When mustUpdate is
 * "1" or "true" the dialog cannot be closed without updating.
 */
class CKNewVersionDialog(
    context: Context,
    private val versionId: String,
    private val versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: String
) : CKBaseDialog(context) {

    /**
     * Recomputed on each read; for example "1" or "TRUE" force the update, while "0" or "yes" do
     * not.
     */
    private val forced get() = mustUpdate == "1" || mustUpdate.equals("true", true)

    override fun getContentViewId(): Int = R.layout.dialog_ck_tip

    override fun init() {
        setCancelable(!forced)
        initTip("发现新版本 V$versionId", versionBody, "立即更新") { download() }
        if (forced) {
            findViewById<View>(R.id.tv_cancel).visibility = View.GONE
            // Replaces initTip's listener, which would dismiss the dialog after opening the link.
            findViewById<View>(R.id.tv_sure).setOnClickListener { download() }
        }
    }

    private fun download() =
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): Any? = null

    override fun setExitAnim(): Any? = null
}
