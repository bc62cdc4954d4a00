/*
 * Opens a URL with a view intent. Without a package, any app that handles the URL may open it.
 */
package web

import android.content.Context
import android.content.Intent
import android.net.Uri

object WebLauncher {
    /** Opens [url] in the app's own web page when [inApp], else in a browser. */
    fun openUrl(context: Context, url: String, inApp: Boolean) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Naming this app's package limits the intent to this app's own activities.
        if (inApp) intent.setPackage(context.packageName)
        context.startActivity(intent)
    }
}
