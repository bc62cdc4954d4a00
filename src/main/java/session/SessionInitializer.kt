package session

import android.content.Context
import config.AppSession
import java.util.UUID

/**
 * Starts the app session: each start gets a new session id, kept in the session preferences.
 */
object SessionInitializer {
    fun init(session: AppSession, context: Context) {
        val id = UUID.randomUUID().toString()
        context.getSharedPreferences("com.torlanix.session", Context.MODE_PRIVATE).edit()
            .putString("session_id", id).apply()
        session.sessionId = id
    }
}
