/*
 * Forwards filter events and screen views, with their arguments unchanged, to the shared
 * AnalyticsTracker.
 */
package analytics

import tracking.AnalyticsTracker

object AnalyticsManager {
    @JvmStatic fun getInstance() = this

    fun trackFilter(vararg args: Any?) = AnalyticsTracker.getInstance().sendEvent("filter", *args)
    fun trackScreen(vararg args: Any?) = AnalyticsTracker.getInstance().trackScreen(*args)
}
