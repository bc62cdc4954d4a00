/*
 * Builds router metadata for opening the shopping cart.
 */
package cart

import com.torlanix.base.router.args.ShoppingCartActivityArgs
import com.torlanix.nineyirouter.RouteMeta
import destinations.RouteDestinations

/**
 * For example, a null serviceType puts "Normal" into ShoppingCartActivityArgs, bundled with the
 * SHOPPING_CART destination.
 */
object ShoppingCartRoutes {
    /** The cart's home, checked out with [serviceType] (ordinary delivery when null). */
    fun shoppingCartHome(serviceType: String?, from: Int, destinations: RouteDestinations) =
        RouteMeta(destinations.SHOPPING_CART, ShoppingCartActivityArgs(serviceType ?: "Normal").toBundle())
}
