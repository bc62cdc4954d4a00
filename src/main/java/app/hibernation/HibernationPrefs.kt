package app.hibernation

import android.content.Context
import preference.PreferenceDelegate

/**
 * Class to manage the shared preferences of the hibernation functionality.
 *
 * @param context The context of the application.
 */
class HibernationPrefs(private val context: Context) {

    /**
     * Lazily initializes and holds a reference to the shared preferences instance.
     */
    private val prefs by lazy { context.getSharedPreferences("com.torlanix.hibernation.key", Context.MODE_PRIVATE) }

    /**
     * 0L is the default given for when nothing has been stored under this key yet.
     */
    private val lastScheduledTimeProperty = PreferenceDelegate(prefs, "com.torlanix.hibernation.last.scheduled.key", 0L)

    /**
     * The last time the hibernation job was scheduled.
     */
    var lastScheduledTime by lastScheduledTimeProperty
}
