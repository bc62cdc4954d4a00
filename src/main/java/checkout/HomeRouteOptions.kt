/*
 * Route bundle option that puts RouteMeta.CLEAR_TOP as true, overwriting any value already there.
 */
package checkout

import android.os.Bundle
import com.torlanix.nineyirouter.RouteMeta

/** Returns to the main screen already open, closing the screens above it. */
object HomeRouteOptions : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) = bundle.putBoolean(RouteMeta.CLEAR_TOP, true)
}
