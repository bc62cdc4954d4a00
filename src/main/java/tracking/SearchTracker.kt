/*
 * Sends each event's action under whatever category is set at the time it is sent.
 */
package tracking

import events.SearchPageEvent

/** Reports the search page's events under [category]. */
class SearchTracker {
    var category = ""

    fun track(event: SearchPageEvent) = AnalyticsTracker.getInstance().sendEvent(category, event.action)
}
