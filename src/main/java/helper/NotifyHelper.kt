/*
 * Marking all read removes every notification this app has posted from the status bar.
 */
package helper

import android.app.Activity
import androidx.core.app.NotificationManagerCompat

/** The notification centre's read state: the shop's notifications shown in the status bar. */
class NotifyHelper(private val activity: Activity) {
    fun markAllRead() = NotificationManagerCompat.from(activity).cancelAll()
}
