package com.torlanix.router

import com.torlanix.nineyirouter.RouteEntry
import nyrouter.RouterAtlas

/**
 * The app's own routes; their activities live in the app package.
 */
class AppRouteAtlas(private val packageName: String) : RouterAtlas {
    override fun routeEntries(): List<RouteEntry> = listOf(
        RouteEntry("com.torlanix.base.router.args.MainActivity", Class.forName("$packageName.MainActivity")),
        RouteEntry("com.torlanix.base.router.args.SalePageList", com.torlanix.category.SalePageListFragment::class.java),
    )
}
