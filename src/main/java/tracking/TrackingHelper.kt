/*
 * A null context yields a null id, and each call builds a new UserSession.
 */
package tracking

import android.content.Context
import session.UserSession

/** The analytics client id: the user session's tracking id. */
class TrackingHelper(private val context: Context?) {
    fun getClientId() = context?.let { UserSession(it).getTrackingId() }
}
