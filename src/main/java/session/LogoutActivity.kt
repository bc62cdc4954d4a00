/*
 * Runs without a layout: it signs out, routes to the main screen and closes itself.
 */
package session

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.torlanix.nineyirouter.RouteMeta
import destinations.RouteDestinations

/** The member zone's Log out row (route ...MemberZoneLogout): signs the member out, then the main screen starts over, signed out. */
class LogoutActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginManager.logout(this)
        // CLEAR_TOP removes the activities stacked above an existing main screen, so the signed-in
        // screens cannot be returned to.
        RouteMeta(RouteDestinations.MAIN).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigate(this)
        // Finished so that Back does not land on this empty screen.
        finish()
    }
}
