/*
 * Maps a link to an app route when RouterUtils knows one, else to the web page route carrying the
 * url and the bottom-bar flag.
 */
package urlroute

import androidx.core.os.bundleOf
import bl.RouterUtils
import com.torlanix.nineyirouter.RouteMeta
import router.Routes

object UrlRoutes {
    /** The route of a link: the shop's product and category pages by their routes, any other page as a web page. */
    fun toUrl(routes: Routes, url: String, withBottomNavigation: Boolean) =
        RouterUtils.route(url) ?: RouteMeta(routes.web, bundleOf("url" to url, "isWithBottomNavigation" to withBottomNavigation))
}
