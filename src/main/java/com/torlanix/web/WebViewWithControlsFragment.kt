package com.torlanix.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.torlanix.base.views.appcompat.ActionBarFragment
import common.WebViewUtils
import x3.BackPressHandler

/** A web page: loads url (argument URL), else shows html (HTML); Back goes back in the page first. */
open class WebViewWithControlsFragment : ActionBarFragment(), BackPressHandler {
    @JvmField var url: String? = null
    @JvmField var html: String? = null
    @JvmField var title: String? = null
    var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            url = it.getString(URL)
            html = it.getString(HTML)
            title = it.getString(TITLE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = WebView(requireContext()).also {
        webView = it
        WebViewUtils.configure(it, false)
        it.webViewClient = WebViewClient()
        if (url != null) it.loadUrl(url!!) else it.loadDataWithBaseURL(null, html ?: "", "text/html", "UTF-8", null)
    }

    override fun onResume() {
        super.onResume()
        title?.let { setActionBarTitle(it) }
    }

    fun updateTitle(title: String?) {
        this.title = title
        setActionBarTitle(title)
    }

    override fun onBackPressed() = webView?.takeIf { it.canGoBack() }?.goBack() != null

    companion object {
        const val URL = "com.torlanix.extra.url"
        const val HTML = "com.torlanix.extra.html"
        const val TITLE = "com.torlanix.extra.title"
    }
}

/** The member rights page. */
class MemberRightFragment : WebViewWithControlsFragment()

/** The privacy page. */
class PrivacyFragment : WebViewWithControlsFragment()

/** A web page of an activity (campaign). */
class PxWebViewActivityPageFragment : WebViewWithControlsFragment()
