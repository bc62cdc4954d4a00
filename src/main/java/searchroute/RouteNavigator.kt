package searchroute

import com.torlanix.nineyirouter.RouteMeta
import router.Routes

object RouteNavigator {
    fun searchRoute(routes: Routes) = RouteMeta(routes.search)
}
