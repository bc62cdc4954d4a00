/*
 * Keeps the router's shared state in its companion; reading routerService before it is assigned
 * throws.
 */
package nyrouter

import android.content.Context

class NyRouterEngine {
    companion object {
        var logger: RouterLogger = RouterLogger()
        var context: Context? = null
        lateinit var routerService: RouterService
        var isInitialized: Boolean = false
        var instance: NyRouterEngine? = null
    }
}
