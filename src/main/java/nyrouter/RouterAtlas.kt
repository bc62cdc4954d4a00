/*
 * Every member defaults to null, so an implementer overrides only what it provides.
 */
package nyrouter

import com.torlanix.nineyirouter.RouteEntry

/**
 * A set of routes: an optional navigation graph, the argument parsers and the route entries.
 */
interface RouterAtlas {
    fun navGraphResId(): Int? = null

    fun parsers(): List<Any>? = null

    fun routeEntries(): List<RouteEntry>? = null
}
