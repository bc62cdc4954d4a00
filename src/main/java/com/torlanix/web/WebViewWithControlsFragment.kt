package com.torlanix.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.context.WebViewUtils
import com.torlanix.base.views.appcompat.ActionBarFragment

/** A web page: the address in argument com.torlanix.extra.url, else the HTML in com.torlanix.extra.html; titled [title]. */
open class WebViewWithControlsFragment : ActionBarFragment() {
    @JvmField var url: String? = null
    @JvmField var html: String? = null
    @JvmField var title: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments?.getString("com.torlanix.extra.url")
        html = arguments?.getString("com.torlanix.extra.html")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val page = url
        return WebView(inflater.context).apply {
            WebViewUtils.applyWebViewFlag(this, false)
            if (page != null) loadUrl(page) else loadDataWithBaseURL(null, html.orEmpty(), "text/html", "UTF-8", null)
        }
    }

    override fun onResume() {
        super.onResume()
        title?.let(::setActionBarTitle)
    }

    fun updateTitle(title: String?) {
        this.title = title
        if (isResumed) setActionBarTitle(title)
    }
}
