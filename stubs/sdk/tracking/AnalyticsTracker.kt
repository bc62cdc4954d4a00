// Stand-in for the analytics service's tracker (not available here): it records every event and
// screen the app reports, in memory, as the call's name followed by its arguments.
package tracking

import android.app.Application

class AnalyticsTracker(builder: Builder) {
    val application: Application = builder.application
    val events = ArrayList<List<Any?>>()

    private fun record(name: String, args: Array<out Any?>) {
        events.add(listOf(name, *args))
    }

    fun sendEvent(vararg args: Any?) = record("sendEvent", args)
    fun trackEvent(vararg args: Any?) = record("trackEvent", args)
    fun trackClick(vararg args: Any?) = record("trackClick", args)
    fun trackSelectContent(vararg args: Any?) = record("trackSelectContent", args)
    fun trackNotification(vararg args: Any?) = record("trackNotification", args)
    fun sendItemClick(vararg args: Any?) = record("sendItemClick", args)
    fun sendGaEvent(vararg args: Any?) = record("sendGaEvent", args)
    fun sendFaEvent(vararg args: Any?) = record("sendFaEvent", args)
    fun oneTimeEvent(vararg args: Any?) = record("oneTimeEvent", args)
    fun sendScreenName(vararg args: Any?) = record("sendScreenName", args)
    fun sendScreenView(vararg args: Any?) = record("sendScreenView", args)
    fun trackScreenView(vararg args: Any?) = record("trackScreenView", args)
    fun logScreenView(vararg args: Any?) = record("logScreenView", args)
    fun trackScreen(vararg args: Any?) = record("trackScreen", args)

    class Builder(val application: Application)

    companion object {
        @get:JvmName("current")
        var instance: AnalyticsTracker? = null

        /** The tracker NyApp set up at start. */
        @JvmStatic
        fun getInstance(): AnalyticsTracker = instance!!

        @JvmStatic
        fun instance(): AnalyticsTracker = getInstance()
    }
}
