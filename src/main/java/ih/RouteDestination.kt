package ih

/** Where a route goes when it names no path. */
enum class RouteDestination(val path: String) {
    DEFAULT("com.torlanix.base.router.args.MainActivity")
}
