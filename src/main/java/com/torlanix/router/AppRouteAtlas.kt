package com.torlanix.router

import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity
import com.torlanix.module.tradesorder.MyTradesOrderActivity
import com.torlanix.nineyirouter.RouteEntry
import nyrouter.RouterAtlas

/**
 * The app's own routes; their activities live in the app package.
 */
class AppRouteAtlas(private val packageName: String) : RouterAtlas {
    override fun routeEntries(): List<RouteEntry> = listOf(
        RouteEntry("com.torlanix.base.router.args.MainActivity", Class.forName("$packageName.MainActivity")),
        RouteEntry("com.torlanix.base.router.args.ShoppingCart", ShoppingCartActivity::class.java),
        RouteEntry("com.torlanix.base.router.args.MyTradesOrder", MyTradesOrderActivity::class.java),
    )
}
