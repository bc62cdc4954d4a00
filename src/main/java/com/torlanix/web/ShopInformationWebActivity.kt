/*
 * Puts a WebView into the content frame of the shared content-holder layout, under the toolbar set
 * as action bar and the shop information title. The WebView renders the HTML string from the
 * intent extra as UTF-8 text/html.
 */
package com.torlanix.web

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.context.IdRes
import app.context.LayoutRes
import app.context.StringRes
import app.context.WebViewUtils

/** The shop's introduction in full, from the extra com.torlanix.product.productplus.webviewContent. */
class ShopInformationWebActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.content_holder)
        setSupportActionBar(findViewById(IdRes.toolbar))
        setTitle(StringRes.actionbar_title_shop_information)
        findViewById<ViewGroup>(IdRes.content_frame).addView(WebView(this).apply {
            WebViewUtils.applyWebViewFlag(this, false)
            // With a null base URL, relative links in the HTML resolve against no site.
            loadDataWithBaseURL(null, intent.getStringExtra("com.torlanix.product.productplus.webviewContent"), "text/html", "UTF-8", null)
        })
    }
}
