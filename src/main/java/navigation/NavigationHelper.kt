package navigation

import android.app.Activity
import web.WebLauncher

object NavigationHelper {
    /** Opens a page of the shop's web host in the app. */
    fun openInternalUrl(activity: Activity?, url: String) {
        if (activity != null) WebLauncher.openUrl(activity, url, true)
    }
}
