/*
 * Sends a route's path to analytics as the screen name.
 */
package tracking

import com.torlanix.nineyirouter.RouteMeta

object RouteTracker {
    /** Reports the screen a route opens. */
    @JvmStatic
    fun track(meta: RouteMeta) = AnalyticsTracker.getInstance().trackScreen(meta.path)
}
