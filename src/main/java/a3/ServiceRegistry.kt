/*
 * Holds one shared resolver from web address to route; it stays null until some module assigns it,
 * so callers must check for null.
 */
package a3

import com.torlanix.nineyirouter.RouteMeta

/** Where a module may register the resolver of its web addresses to routes. */
object ServiceRegistry {
    fun interface Resolver {
        fun findRoute(url: String): RouteMeta?
    }

    var resolver: Resolver? = null
}
