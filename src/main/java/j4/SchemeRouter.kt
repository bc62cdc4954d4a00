/*
 * Builds the router request that opens the shopping cart destination.
 */
package j4

import com.torlanix.nineyirouter.RouteMeta
import destinations.RouteDestinations
import s3.MetaRouter

object SchemeRouter {
    fun goToShoppingCart() = MetaRouter(RouteMeta(RouteDestinations.SHOPPING_CART))
}
