/*
 * Sets up a WebView by passing it, with the file-access flag, to
 * app.context.WebViewUtils.applyWebViewFlag.
 */
package common

import android.webkit.WebView

object WebViewUtils {
    /** Downloads go through DownloadHandler; [allowFileAccess] lets the page read local files. */
    fun configure(webView: WebView, allowFileAccess: Boolean) = app.context.WebViewUtils.applyWebViewFlag(webView, allowFileAccess)
}
