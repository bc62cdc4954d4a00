/*
 * Helpers that open web pages through WebLauncher and open sale pages through the router.
 */
package navigator

import android.app.Activity
import android.content.Context
import androidx.core.os.bundleOf
import com.torlanix.nineyirouter.RouteMeta
import router.RouteTargets
import web.WebLauncher

object NavigationHelper {
    /** [url] in the app's web page, or in the browser when [external]. */
    fun openUrl(context: Context, url: String, external: Boolean) = WebLauncher.openUrl(context, url, !external)

    /** Opens a page of the shop's web host in the app. */
    fun openInternalUrl(activity: Activity?, url: String) {
        // A null activity opens nothing.
        if (activity != null) openUrl(activity, url, false)
    }

    fun openYoutube(context: Context, videoId: String) = WebLauncher.openUrl(context, "https://www.youtube.com/watch?v=$videoId", false)

    /**
     * A non-numeric id becomes null in the bundle; for example, "12a" gives a null salePageId.
     */
    fun openSalePage(context: Context, salePageId: String) = RouteMeta(RouteTargets.salePage, bundleOf("salePageId" to salePageId.toIntOrNull())).navigate(context)
}
