/*
 * A single-method action, so a lambda can serve as one; the activity passed in may be null.
 */
package pushaction

import android.app.Activity

/** What opening a notification does, run in the activity in front. */
fun interface NotifyAction {
    fun execute(activity: Activity?)
}
