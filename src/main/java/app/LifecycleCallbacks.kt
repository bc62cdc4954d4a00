/*
 * Registered as activity lifecycle callbacks, it sets the holder's shared activity on every resume
 * and clears it on destroy. It leaves the other lifecycle events unused.
 */
package app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.context.AppContextHolder

/** Keeps AppContextHolder.activity pointing at the activity in front. */
class LifecycleCallbacks(val holder: AppContextHolder) : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        AppContextHolder.activity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Clears only if the destroyed activity is still the one stored; e.g. when B has resumed
        // after A and A is then destroyed, B stays.
        if (AppContextHolder.activity === activity) {
            AppContextHolder.activity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
