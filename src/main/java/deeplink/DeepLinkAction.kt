/*
 * Holds one route and navigates to it, passing the activity through even when it is null.
 */
package deeplink

import android.app.Activity
import com.torlanix.nineyirouter.RouteMeta

/** A deep link's target route, opened from an activity. */
class DeepLinkAction(private val route: RouteMeta) {
    fun launch(activity: Activity?) = route.navigate(activity)
}
