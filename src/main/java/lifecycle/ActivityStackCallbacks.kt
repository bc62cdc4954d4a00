/*
 * Tracks activities through lifecycle callbacks. Creation appends an activity and destruction
 * removes it, while the other callbacks do nothing, so the last entry is the newest activity still
 * alive.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Keeps the stack of the app's live activities, oldest first. */
class ActivityStackCallbacks(val application: Application) : Application.ActivityLifecycleCallbacks {
    val activities = ArrayList<Activity>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Removes the first equal entry; destroying an activity that was never added leaves the
        // list unchanged.
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
