/*
 * Each call replaces the session id with a new random UUID, so a second call in the same run
 * changes it again.
 */
package session

import android.content.Context
import config.AppSession
import java.util.UUID

/**
 * Starts the app session: each start gets a new session id, kept in the app session.
 */
object SessionInitializer {
    fun init(session: AppSession, context: Context) {
        session.sessionId = UUID.randomUUID().toString()
    }
}
