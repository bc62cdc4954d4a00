/*
 * Hands WebView download requests to the system DownloadManager unless the URL fully matches a
 * blacklist regex, in which case it returns before any request or callback. Accepted downloads go
 * to the public Downloads folder under a guessed file name, carry the WebView's cookies for that
 * URL, and then trigger onDownloadStart.
 */
package app.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.URLUtil
import java.io.File
import java.util.regex.Pattern

class DownloadHandler(
    private val context: Context,
    private val blackList: List<String>,
    private val onDownloadStart: () -> Unit,
) : DownloadListener {

    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        // Downloads whose URL matches a blacklisted pattern are ignored
        var ignoreDownload = false
        for (regex in blackList) {
            val pattern = Pattern.compile(regex)
            if (pattern.matcher(url ?: "").matches()) {
                ignoreDownload = true
                break
            }
        }
        if (ignoreDownload) return
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
        val request = DownloadManager.Request(Uri.parse(url))
        val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName)
        request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url))
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationUri(Uri.fromFile(file))
        // If the service lookup gives no DownloadManager, nothing is enqueued but the callback
        // below still runs.
        downloadManager?.enqueue(request)

        onDownloadStart.invoke()
    }
}
