package analytics

import tracking.AnalyticsTracker

/** The category screens' analytics: filter choices and screen views, sent to the tracker. */
object AnalyticsManager {
    @JvmStatic fun getInstance() = this

    fun trackFilter(vararg args: Any?) = AnalyticsTracker.getInstance().sendEvent("filter", *args)
    fun trackScreen(vararg args: Any?) = AnalyticsTracker.getInstance().trackScreen(*args)
}
