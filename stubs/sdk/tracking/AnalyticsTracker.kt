// Stand-in for the analytics service's tracker (not available here): it only holds the
// application it reports for.
package tracking

import android.app.Application

class AnalyticsTracker(builder: Builder) {
    val application: Application = builder.application

    class Builder(val application: Application)

    companion object {
        var instance: AnalyticsTracker? = null
    }
}
