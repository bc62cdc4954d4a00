package router

import routes.LoyaltyPointRoute

object RouteNavigator {
    fun from(route: LoyaltyPointRoute) = RouteFactory.create(route.path)
}
