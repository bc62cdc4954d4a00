/*
 * Builds RouteMeta values for sale pages and categories, and turns a CMS link type and value into
 * one of them.
 */
package navigation

import androidx.core.os.bundleOf
import com.torlanix.base.router.args.SalePageListFragmentArgs
import com.torlanix.nineyirouter.RouteMeta
import route.RouteRegistry

/** The routes of the shop's pages: a sale page (product page), a category list, a CMS link. */
object NavigationRoutes {
    /**
     * The bundle keys salePageId, isFromRecommend and salePageKind carry the arguments as given.
     */
    fun salePage(registry: RouteRegistry, salePageId: Int, isFromRecommend: Boolean, salePageKind: Int) = RouteMeta(
        registry.salePage,
        bundleOf("salePageId" to salePageId, "isFromRecommend" to isFromRecommend, "salePageKind" to salePageKind),
    )

    fun category(categoryId: Int) = RouteMeta(SalePageListFragmentArgs.ROUTE, SalePageListFragmentArgs(categoryId).toBundle())

    /** A CMS or banner link: "SalePage" or "Category" with the id as value; other links have no route. */
    fun link(type: String?, value: String?): RouteMeta? {
        // Example: ("Category", "12") gives the category route for 12, while ("SalePage", "abc")
        // gives null because the value is not a number; a link to a sale page passes false and 0.
        val id = value?.toIntOrNull() ?: return null
        return when (type) {
            "SalePage" -> salePage(RouteRegistry.INSTANCE, id, false, 0)
            "Category" -> category(id)
            else -> null
        }
    }
}

/** The navigator CMS headers are opened with. */
object Navigation {
    /**
     * Typed Any and reassignable; it starts as cms.CmsNavigator.
     */
    var provider: Any = cms.CmsNavigator
}
