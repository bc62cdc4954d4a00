package common

import android.webkit.WebView
import app.download.DownloadHandler

object WebViewUtils {
    /** Downloads go through DownloadHandler; [allowFileAccess] lets the page read local files. */
    fun configure(webView: WebView, allowFileAccess: Boolean) {
        webView.settings.allowFileAccess = allowFileAccess
        webView.setDownloadListener(DownloadHandler(webView.context, emptyList()) {})
    }
}
