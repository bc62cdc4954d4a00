/*
 * Holds the activity weakly, so it can be garbage-collected; activity then reads null.
 */
package app.context

import android.app.Activity
import java.lang.ref.WeakReference

/** Gives access to an activity while it lives. */
class ActivityOwner(activity: Activity) {
    private val ref = WeakReference(activity)

    val activity: Activity? get() = ref.get()
}
