/*
 * Shows the address from the url extra in a WebView, under the title extra. Back closes the
 * screen.
 */
package com.xt.camera.moment.ui.webview

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import com.xt.camera.moment.R
import com.xt.camera.moment.ui.base.CKBaseActivity

/**
 * A web page with a title bar; back closes it.
 */
class H5Activity : CKBaseActivity() {

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
        const val EXTRA_TYPE = "type"
    }

    override fun setLayoutId(): Int = R.layout.activity_h5

    override fun initV(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra(EXTRA_TITLE)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.web_view)
        // Setting a WebViewClient keeps pages that the links open inside this view.
        webView.webViewClient = WebViewClient()
        // A missing address loads an empty string.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    override fun initD() {}
}
