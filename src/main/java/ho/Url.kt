/*
 * Opens URLs with a view intent, and tells whether a URL has the same host as the shop's web site.
 */
package ho

import android.content.Context
import android.content.Intent
import android.net.Uri

object UrlOpener {
    /** Opens [url] in the browser. */
    fun open(context: Context, url: String, inApp: Boolean) {
        // A failure to start, such as no app for the link, is caught and ignored.
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    }
}

object UrlUtil {
    /** Whether [url] is a page of the shop's web site. */
    fun isInternalUrl(url: String, strict: Boolean) =
        Uri.parse(url).host == Uri.parse(config.AppSession.baseUrl(config.AppSession.webHost())).host
}
