/*
 * One constant whose path is the main route destination.
 */
package ih

import destinations.RouteDestinations

/** Where a route goes when it names no path. */
enum class RouteDestination(val path: String) {
    DEFAULT(RouteDestinations.MAIN)
}
