/*
 * Builds a route meta; only a null path falls back to the destination's path, so a path that is
 * set is always used.
 */
package v1

import com.torlanix.nineyirouter.RouteMeta
import ih.RouteDestination

object RouteMetaFactory {
    /** A route to [path], or to [destination] when there is none. */
    fun create(path: String?, type: Int, destination: RouteDestination) = RouteMeta(path ?: destination.path)
}
