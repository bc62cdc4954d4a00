/*
 * Opens the favourite-store route by its full name, with null as its arguments.
 */
package store

import android.content.Context
import router.RouteFactory

/** Lets the member choose a favourite store. */
class FavoriteStorePicker {
    fun open(context: Context) = RouteFactory.create("com.torlanix.base.router.args.MemberZoneFavoriteStorePicker").navigate(context, null)
}
