/*
 * Turns the app's destinations into RouteMeta values without opening them; callers navigate with
 * the result. A web page's route comes straight from its WebActivityArgs. The main screen and cart
 * routes carry their Args as bundles. The menu, loyalty points and search routes carry no
 * arguments.
 */
package routing

import android.content.Context
import com.torlanix.base.router.args.MainActivityArgs
import com.torlanix.base.router.args.ShoppingCartActivityArgs
import com.torlanix.base.router.args.WebActivityArgs
import com.torlanix.nineyirouter.RouteMeta
import destinations.RouteDestinations
import route.MenuRoute
import router.RouteFactory
import router.Routes
import routes.LoyaltyPointRoute

object RouteNavigator {
    /** The route a web page asks for. */
    @JvmStatic
    fun route(context: Context, args: WebActivityArgs) = RouteMeta(args.route, args.args)

    fun routeMeta(route: MenuRoute) = RouteMeta(route.path)

    fun from(route: LoyaltyPointRoute) = RouteFactory.create(route.path)

    fun toMainActivity(destinations: RouteDestinations, args: MainActivityArgs) = RouteMeta(destinations.MAIN, args.toBundle())

    fun toShoppingCart(destinations: RouteDestinations, args: ShoppingCartActivityArgs) = RouteMeta(destinations.SHOPPING_CART, args.toBundle())

    fun searchRoute(routes: Routes) = RouteMeta(routes.search)
}
