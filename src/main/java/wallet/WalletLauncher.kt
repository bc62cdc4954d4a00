/*
 * Navigates by route: each wallet page carries only its route path, and launch builds a route meta
 * from that path and navigates from the held activity.
 */
package wallet

import android.app.Activity
import com.torlanix.nineyirouter.RouteMeta

/** Opens the member's wallet pages from [activity]. */
class WalletLauncher(val activity: Activity) {
    fun launch(page: WalletPage) = RouteMeta(page.path).navigate(activity)
}

/** A wallet page: its route. */
class WalletPage(val path: String)

interface OnWalletPageClickListener {
    fun onWalletPageClick(view: WalletPage)
}
