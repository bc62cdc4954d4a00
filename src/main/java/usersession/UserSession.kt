package usersession

import android.content.Context
import java.util.UUID

/** The user's session on this device: its tracking id, made once and kept. */
class UserSession(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.usersession", Context.MODE_PRIVATE)

    fun getTrackingId(): String = prefs.getString(KEY, null) ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY, it).apply() }

    private companion object {
        const val KEY = "tracking_id"
    }
}
