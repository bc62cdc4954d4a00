/*
 * Builds RouteMeta values without navigating: a product page route carrying salePageId, and a
 * category route. buildRoute copies options into args itself, so an options key overwrites the
 * same key in args, for example categoryId 7 over 5.
 */
package route

import android.os.Bundle
import androidx.core.os.bundleOf
import com.torlanix.nineyirouter.RouteMeta
import router.NyRouterPath

object SalePageRoute {
    /** The product page of [salePageId] at [path]. */
    @JvmStatic fun create(path: String, salePageId: Int) = RouteMeta(path, bundleOf("salePageId" to salePageId))
}

object RouteUtils {
    fun createOptions() = Bundle()

    fun createArgs(categoryId: Int) = bundleOf("categoryId" to categoryId)

    /** The category route with [args] and [options]. */
    fun buildRoute(paths: NyRouterPath, options: Bundle, args: Bundle) = RouteMeta(paths.category, args.apply { putAll(options) })
}
