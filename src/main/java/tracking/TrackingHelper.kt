package tracking

import android.content.Context
import usersession.UserSession

/** The analytics client id: the user session's tracking id. */
class TrackingHelper(private val context: Context?) {
    fun getClientId() = context?.let { UserSession(it).getTrackingId() }
}
