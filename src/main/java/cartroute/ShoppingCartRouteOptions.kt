/*
 * Route bundle option: invoke sets RouteMeta.CLEAR_TOP to true, replacing any earlier value.
 */
package cartroute

import android.os.Bundle
import com.torlanix.nineyirouter.RouteMeta

/** Returns to the cart already open, closing the screens above it. */
object ShoppingCartRouteOptions : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) = bundle.putBoolean(RouteMeta.CLEAR_TOP, true)
}
