/*
 * Round-trips a RouteMeta through a Bundle: toBundle writes the path and args only when there is a
 * route, and reading rebuilds it, with an empty Bundle for missing args.
 */
package com.torlanix.base.router.args

import android.os.Bundle
import com.torlanix.nineyirouter.RouteMeta

/** The main screen's arguments: the route it opens on start (a deep link). */
class MainActivityArgs(val routeMeta: RouteMeta? = null) {
    constructor(bundle: Bundle?) : this(bundle?.getString(ROUTE)?.let { RouteMeta(it, bundle.getBundle(ROUTE_ARGS) ?: Bundle()) })

    fun toBundle() = Bundle().apply { routeMeta?.let { putString(ROUTE, it.path); putBundle(ROUTE_ARGS, it.args) } }

    private companion object {
        const val ROUTE = "com.torlanix.main.route"
        const val ROUTE_ARGS = "com.torlanix.main.route.args"
    }
}
