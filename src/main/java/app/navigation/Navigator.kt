/*
 * Opens a URL by handing every argument straight to WebLauncher.
 */
package app.navigation

import android.content.Context
import web.WebLauncher

object Navigator {
    fun openUrl(context: Context, url: String, inApp: Boolean) = WebLauncher.openUrl(context, url, inApp)
}
