package routes

import com.torlanix.base.router.args.MainActivityArgs
import com.torlanix.base.router.args.ShoppingCartActivityArgs
import com.torlanix.nineyirouter.RouteMeta
import destinations.RouteDestinations

object RouteNavigator {
    fun toMainActivity(d: RouteDestinations, args: MainActivityArgs) = RouteMeta(d.MAIN, args.toBundle())

    fun toShoppingCart(d: RouteDestinations, args: ShoppingCartActivityArgs) = RouteMeta(d.SHOPPING_CART, args.toBundle())
}
