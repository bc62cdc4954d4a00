/*
 * Holds a process-wide initialized flag that is separate from NyRouterEngine's own flag.
 */
package nyrouter

object NyRouter {
    var isInitialized: Boolean = false
}
