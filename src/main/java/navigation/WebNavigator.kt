/*
 * Static entry that opens a URL through WebLauncher with the final flag false.
 */
package navigation

import android.app.Activity
import web.WebLauncher

object WebNavigator {
    /** Opens [url] in the browser. */
    @JvmStatic fun openUrl(activity: Activity, url: String) = WebLauncher.openUrl(activity, url, false)
}
