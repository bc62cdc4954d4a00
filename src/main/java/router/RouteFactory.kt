/*
 * Wraps a route path and an argument bundle, empty by default, into a RouteMeta.
 */
package router

import android.os.Bundle
import com.torlanix.nineyirouter.RouteMeta

object RouteFactory {
    /** The route registered under [path], to open with [args]. */
    @JvmStatic
    fun create(path: String, args: Bundle = Bundle()) = RouteMeta(path, args)
}
