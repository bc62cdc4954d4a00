/*
 * MetaRouter opens a given RouteMeta with no extra options. RouteConfig cannot be built from
 * outside, so INSTANCE, with clearTop true, is its only value.
 */
package s3

import android.content.Context
import com.torlanix.nineyirouter.RouteMeta

/** Opens a route. */
class MetaRouter(private val routeMeta: RouteMeta) {
    fun route(context: Context) = routeMeta.navigate(context, null)
}

/** How a route opens: INSTANCE brings its screen to the front, closing the ones above it. */
class RouteConfig private constructor(val clearTop: Boolean) {
    companion object {
        @JvmField
        val INSTANCE = RouteConfig(true)
    }
}
