/*
 * Turns shop links into app routes and falls back to opening the web address.
 */
package bl

import android.content.Context
import android.net.Uri
import com.torlanix.nineyirouter.RouteMeta
import h2.AppSessionSingleton
import ho.UrlOpener
import navigation.NavigationRoutes

/** Opens a shop web address (or a path of its site): sale page and category pages by their routes, other pages in the browser. */
object RouterUtils {
    fun navigateTo(context: Context, link: String) {
        val route = route(link)
        if (route != null) route.navigate(context) else UrlOpener.open(context, AppSessionSingleton.webUrl(link), false)
    }

    /** The route of a sale page (/SalePage/Index/{id}) or category (/SalePageCategory/{id}) address. */
    fun route(link: String): RouteMeta? {
        val path = Uri.parse(AppSessionSingleton.webUrl(link)).pathSegments
        // The last path segment must parse as an int, or there is no route.
        val id = path.lastOrNull()?.toIntOrNull() ?: return null
        return when {
            // Segments are compared ignoring case. /SalePage/Index/123 matches the second rule and
            // gives id 123, and /SalePageCategory/45 gives category 45. The middle segment is
            // never checked.
            path.size >= 2 && path[path.size - 2].equals("SalePageCategory", true) -> NavigationRoutes.category(id)
            path.size >= 3 && path[path.size - 3].equals("SalePage", true) -> NavigationRoutes.link("SalePage", id.toString())
            else -> null
        }
    }
}
