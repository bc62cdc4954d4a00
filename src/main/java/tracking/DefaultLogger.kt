/*
 * Logs at warning level with the full stack trace under a fixed tag.
 */
package tracking

import android.util.Log

/** Writes the app's logged errors to logcat. */
class DefaultLogger {
    fun log(throwable: Throwable) {
        Log.w("TorlaNix", throwable)
    }
}
