/*
 * Picks a CMS template's route: any nonzero SalePageId wins, otherwise LinkUrl goes through
 * RouterUtils.route, and a null LinkUrl yields null.
 */
package cms

import bl.RouterUtils
import com.torlanix.data.model.layout.LayoutTemplateData
import navigation.NavigationRoutes
import route.RouteRegistry

/** Routes of CMS templates: the sale page a template links to, else the page of its LinkUrl. */
object CmsNavigator {
    fun createRoute(data: LayoutTemplateData, shopId: Int) =
        if (data.SalePageId != 0) NavigationRoutes.salePage(RouteRegistry.INSTANCE, data.SalePageId, false, 0) else data.LinkUrl?.let(RouterUtils::route)
}
