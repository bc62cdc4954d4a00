/*
 * Two fixed route path strings, declared as compile-time constants.
 */
package destinations

/** The paths of the screens routes lead to. */
object RouteDestinations {
    const val MAIN = "com.torlanix.base.router.args.MainActivity"
    const val SHOPPING_CART = "com.torlanix.base.router.args.ShoppingCart"
}
