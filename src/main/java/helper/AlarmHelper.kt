/*
 * from returns the view unchanged; post queues the action on the view's UI thread.
 */
package helper

import android.view.View

/** Runs alarm updates on a view's message queue. */
object AlarmHelper {
    @JvmStatic fun from(view: View) = view

    @JvmStatic fun post(view: View, action: Runnable) = view.post(action)
}
