/*
 * Shows one WebView. onCreate resolves fields from arguments and onCreateView builds the view from
 * those fields. The URL argument has each {name} replaced by the URL-encoded string of the
 * argument with that name, or an empty string if it is absent, and the result goes through
 * AppSessionSingleton.webUrl. Subclasses may set url themselves after super.onCreate, because
 * onCreateView reads it later. The title is applied on each resume and through updateTitle.
 */
package com.torlanix.web

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import app.context.WebViewUtils
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.retrofit.TorlaNixApiClient
import config.AppSession
import h2.AppSessionSingleton
import io.reactivex.disposables.Disposable
import x3.BackPressHandler

/**
 * A web page: the address in argument com.torlanix.extra.url (or a path of the shop's site, each {name} in it the
 * argument of that name), else the HTML in com.torlanix.extra.html; titled [title] (com.torlanix.extra.title); Back
 * goes back in the page first. A URL it reaches that has a registered WebHandler (WebHandlers) is handed to it.
 */
open class WebViewWithControlsFragment : ActionBarFragment(), BackPressHandler {
    @JvmField var url: String? = null
    @JvmField var html: String? = null
    @JvmField var title: String? = null
    var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Only word-character names match. "/page/{id}" with the argument id = 42 gives "/page/42"
        // before webUrl, and a value containing spaces or slashes is percent-encoded.
        url = arguments?.getString("com.torlanix.extra.url")?.let { page ->
            AppSessionSingleton.webUrl(Regex("\\{(\\w+)}").replace(page) { Uri.encode(arguments?.get(it.groupValues[1])?.toString().orEmpty()) })
        }
        html = arguments?.getString("com.torlanix.extra.html")
        title = arguments?.getString("com.torlanix.extra.title")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The page loaded is fixed here; changing url afterwards does not reload.
        val page = url
        return WebView(inflater.context).apply {
            webView = this
            WebViewUtils.applyWebViewFlag(this, false)
            webViewClient = object : WebViewClient() {
                /** A URL with a registered WebHandler goes to it instead of loading. */
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Returning false lets the WebView load the URL itself.
                    val handler = WebHandlers.find(url) ?: return false
                    // An exception from the handler is not caught here.
                    handler.handle(requireActivity(), this@WebViewWithControlsFragment, view, url)
                    return true
                }
            }
            // The URL takes precedence over the HTML; with neither, an empty page loads.
            if (page != null) loadUrl(page) else loadDataWithBaseURL(null, html.orEmpty(), "text/html", "UTF-8", null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume so the title comes back whenever this fragment returns to the
        // front.
        title?.let(::setActionBarTitle)
    }

    fun updateTitle(title: String?) {
        this.title = title
        // While the fragment is not resumed the title is only stored, and onResume applies it.
        if (isResumed) setActionBarTitle(title)
    }

    /**
     * goBack returns Unit, so the result is non-null, and true, exactly when canGoBack passed.
     * false leaves Back to the host.
     */
    override fun onBackPressed() = webView?.takeIf { it.canGoBack() }?.goBack() != null
}

/** The member rights page. */
class MemberRightFragment : WebViewWithControlsFragment()

/** The privacy page. */
class PrivacyFragment : WebViewWithControlsFragment()

/** A web page of an activity (campaign): the shop's page of promotion "promotionId", titled with the promotion's name. */
class PxWebViewActivityPageFragment : WebViewWithControlsFragment() {
    /**
     * Kept so the promotion request can be disposed in onDestroy.
     */
    private var detail: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val promotionId = requireArguments().getInt("promotionId")
        // Replaces the url that super.onCreate resolved from arguments, before onCreateView reads
        // it. promotionId is 0 when the argument is missing.
        url = AppSessionSingleton.webUrl("/v2/promotion/detail/$promotionId")
        // The title changes only on API0001. Errors are ignored, leaving the title from the
        // arguments, if any.
        detail = TorlaNixApiClient.getPromotionDetailList(AppSession.shopId(), promotionId, null)
            .subscribe({ if (it.ReturnCode == "API0001") updateTitle(it.Data.Name) }, {})
    }

    override fun onDestroy() {
        detail?.dispose()
        super.onDestroy()
    }
}
