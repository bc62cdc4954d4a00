/*
 * Looks up the destination class names registered in Airport's route entries for a fixed list of
 * route paths. Pages keeps the paths in order, and each accessor reads one position.
 * activityClassName and pageFragmentClassName read the first position; the other accessors read
 * the second, third and fourth. With pages(), activityClassName names the product page's
 * destination and otherActivityClassName the cart's. Each accessor needs a path at its position.
 */
package routing

import com.torlanix.nineyirouter.airport.Airport
import destinations.RouteDestinations
import router.RouteTargets

class RouteRegistry {
    /** The class names of routed pages (without the bottom navigation); "" for a route not registered. */
    class Pages(private vararg val paths: String) {
        private fun name(index: Int) = Airport.routeEntries[paths[index]]?.destination?.name ?: ""
        fun activityClassName() = name(0)
        fun otherActivityClassName() = name(1)
        fun fragmentClassName() = name(2)
        fun otherFragmentClassName() = name(3)
        fun pageFragmentClassName() = name(0)
    }

    companion object {
        private const val ARGS = "com.torlanix.base.router.args."

        /** The product page, the cart, the notification settings and the licences. */
        @JvmStatic fun pages() = Pages(RouteTargets.salePage, RouteDestinations.SHOPPING_CART, ARGS + "NotifySettingsFragment", ARGS + "LicensesFragment")

        /** The invite code records. */
        @JvmStatic fun extraPages() = Pages(ARGS + "InviteCodeRecordFragment")
    }
}
