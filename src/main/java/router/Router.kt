/*
 * build only stores the path and arguments. navigate later turns them into a RouteMeta and opens
 * it, returning null when there is no context.
 */
package router

import android.content.Context
import android.os.Bundle

object Router {
    fun build(path: String, args: Bundle) = Route(path, args)

    class Route(private val path: String, private val args: Bundle) {
        /** Opens the route from [context]; nothing without one. */
        fun navigate(context: Context?, options: Bundle?) = context?.let { RouteFactory.create(path, args).navigate(it, options) }
    }
}
