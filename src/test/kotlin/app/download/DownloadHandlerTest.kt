/*
 * Attaches a DownloadHandler as a WebView's download listener and checks that a normal file is
 * queued with the system DownloadManager. A URL matching the blacklist regex is not queued. The
 * handler's callback runs only for the queued download. The queued request keeps the URL, takes
 * its destination name from the Content-Disposition filename, and notifies on completion.
 */
package app.download

import android.app.DownloadManager
import android.webkit.WebView
import com.torlanix.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadHandlerTest {
    @Test
    fun webViewDownloadIsHandedToDownloadManagerUnlessBlacklisted() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var started = 0
        val webView = WebView(activity)
        webView.setDownloadListener(DownloadHandler(activity, listOf(".*\\.apk")) { started++ })
        val listener = shadowOf(webView).downloadListener
        val url = "https://shop.torlanix.example/files/menu.pdf"
        listener.onDownloadStart(url, "ua", "attachment; filename=menu.pdf", "application/pdf", 10)
        // This URL ends in .apk and so matches the blacklist pattern, which means neither a
        // request nor a callback follows.
        listener.onDownloadStart("https://shop.torlanix.example/app.apk", "ua", null, null, 10)

        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        assertEquals(url, request.uri.toString())
        assertEquals("menu.pdf", request.destination.lastPathSegment)
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.notificationVisibility)
        assertEquals(1, started)
    }
}
