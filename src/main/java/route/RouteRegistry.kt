/*
 * Exposes the product page path from RouteTargets through one shared instance.
 */
package route

/** Route paths of pages other modules own. */
class RouteRegistry {
    val salePage = router.RouteTargets.salePage

    companion object {
        @JvmField val INSTANCE = RouteRegistry()
    }
}
