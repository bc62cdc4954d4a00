package s3

import android.content.Context
import android.content.Intent
import com.torlanix.nineyirouter.RouteMeta

/** Opens a route. */
class MetaRouter(private val routeMeta: RouteMeta) {
    fun route(context: Context) = routeMeta.navigate(context, null)
}

/** How a route opens: INSTANCE brings its screen to the front, closing the ones above it. */
class RouteConfig private constructor(val flags: Int) {
    companion object {
        @JvmField
        val INSTANCE = RouteConfig(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
