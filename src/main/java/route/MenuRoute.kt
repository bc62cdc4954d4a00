/*
 * Holds the side menu's route path as a compile-time constant.
 */
package route

/** The side menu's route. */
object MenuRoute {
    const val path = "com.torlanix.base.router.args.Menu"
}
