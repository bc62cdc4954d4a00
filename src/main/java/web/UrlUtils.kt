/*
 * Compares the URL's authority with the session host. With host H, the authority H matches, m.H
 * matches only when subdomains is true, and xH never matches because of the required dot. A URL
 * without an authority gives false.
 */
package web

import android.net.Uri
import app.AppSession

object UrlUtils {
    /** Whether [url] is on the shop's web host (or, with [subdomains], one under it). */
    fun isInternalUrl(url: String, subdomains: Boolean): Boolean {
        val host = Uri.parse(url).authority ?: return false
        return host == AppSession.host() || subdomains && host.endsWith("." + AppSession.host())
    }
}
