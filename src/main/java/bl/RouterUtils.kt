package bl

import android.content.Context
import android.net.Uri
import h2.AppSessionSingleton
import ho.UrlOpener
import navigation.NavigationRoutes

/** Opens a shop web address (or a path of its site): sale page and category pages by their routes, other pages in the browser. */
object RouterUtils {
    fun navigateTo(context: Context, link: String) {
        val url = AppSessionSingleton.webUrl(link)
        val path = Uri.parse(url).pathSegments
        val id = path.lastOrNull()?.toIntOrNull()
        val route = when {
            id == null -> null
            path.size >= 2 && path[path.size - 2].equals("SalePageCategory", true) -> NavigationRoutes.category(id)
            path.size >= 3 && path[path.size - 3].equals("SalePage", true) -> NavigationRoutes.link("SalePage", id.toString())
            else -> null
        }
        if (route != null) route.navigate(context) else UrlOpener.open(context, url, false)
    }
}
