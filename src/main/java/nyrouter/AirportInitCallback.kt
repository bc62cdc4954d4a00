/*
 * Logs, through the engine's shared logger, how many global interceptors a ready airport has.
 */
package nyrouter

import com.torlanix.nineyirouter.airport.Airport

object AirportInitCallback {
    fun onInit(airport: Airport) {
        NyRouterEngine.logger.log(message = "Airport ready with ${airport.globalInterceptors.size} interceptors.")
    }
}
