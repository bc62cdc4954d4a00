/*
 * Supplies the given activity's intent extras each time it is invoked, or null when the intent or
 * its extras are absent.
 */
package app.context

import android.app.Activity
import android.os.Bundle

/** The extras of the main activity's intent: its arguments. */
class MainActivityBundleProducer(private val activity: Activity) : () -> Bundle? {
    override fun invoke(): Bundle? = activity.intent?.extras
}
