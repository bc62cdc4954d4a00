/*
 * Messages go to logcat at debug level, tagged NyRouter unless another tag is given.
 */
package nyrouter

import android.util.Log

/** The router's log, written to logcat. */
class RouterLogger {
    fun log(tag: String = "NyRouter", message: String) {
        Log.d(tag, message)
    }
}
