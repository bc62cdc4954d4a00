/*
 * Maps path prefixes to WebHandler instances. find parses the URL, returns null unless UrlUtils
 * counts it as internal, and then returns the first handler whose key starts the path. Matching is
 * case-sensitive: /V2/Pay/PayReady/5 on an internal host gives the PayReady handler, but
 * /v2/pay/payready gives none.
 */
package com.torlanix.web

import android.net.Uri
import com.torlanix.module.shoppingcart.ui.globalpayready.MolPayFailWebHandler
import com.torlanix.module.shoppingcart.ui.payready.PayReadyWebHandler
import web.UrlUtils

/** The WebHandlers the app's web view hands a URL to, each registered for the paths on the shop's web host that start with its key. */
object WebHandlers {
    private val registered = mapOf<String, WebHandler>(
        "/V2/Pay/PayReady" to PayReadyWebHandler(),
        "/V2/Pay/MolPayFail" to MolPayFailWebHandler(),
    )

    /** The handler registered for [url], or null. */
    fun find(url: String): WebHandler? {
        val path = Uri.parse(url).path?.takeIf { UrlUtils.isInternalUrl(url, false) } ?: return null
        return registered.entries.firstOrNull { path.startsWith(it.key) }?.value
    }
}
