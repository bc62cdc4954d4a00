/*
 * Hosts a WebViewWithControlsFragment that receives the intent's extras plus the intent's data URI
 * string under the URL argument key. onCreate starts with back navigation that finishes the
 * activity, and with the title shown. updateToolbar can switch to drawer navigation later.
 */
package com.torlanix.web

import android.os.Bundle
import com.torlanix.activity.NyBaseContentFragmentActivity

/** The app's own web page (the http/https links it opens in itself): the page with back or drawer navigation. */
class WebViewContentActivity : NyBaseContentFragmentActivity() {
    override fun contentFragment() = WebViewWithControlsFragment().apply {
        // A null extras bundle is replaced by an empty one so the URL can still be put into it.
        arguments = (intent.extras ?: Bundle()).apply { putString("com.torlanix.extra.url", intent.dataString) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateToolbar(false, true)
    }

    /** The drawer's hamburger or back (closes the page); the title shown or not. */
    fun updateToolbar(drawer: Boolean, showTitle: Boolean) {
        if (drawer) setDefaultNavigation() else setBackNavigation { finish() }
        supportActionBar?.setDisplayShowTitleEnabled(showTitle)
    }
}
