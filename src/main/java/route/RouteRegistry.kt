package route

/** Route paths of pages other modules own. */
class RouteRegistry {
    val salePage = "com.torlanix.base.router.args.SalePage"

    companion object {
        @JvmField val INSTANCE = RouteRegistry()
    }
}
