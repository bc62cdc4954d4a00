/*
 * Keys each destination by its fully qualified class name in Airport's route table; a class seen
 * twice keeps only the newest entry.
 */
package navigation

import com.torlanix.nineyirouter.RouteEntry
import com.torlanix.nineyirouter.airport.Airport

/** Registers each navigation graph destination as a route under its class name. */
object NavInflateCallback {
    fun onDestination(destination: Class<*>) {
        Airport.routeEntries[destination.name] = RouteEntry(destination.name, destination)
    }
}
