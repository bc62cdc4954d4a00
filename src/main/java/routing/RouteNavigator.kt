package routing

import android.content.Context
import com.torlanix.base.router.args.WebActivityArgs
import com.torlanix.nineyirouter.RouteMeta

object RouteNavigator {
    /** The route a web page asks for. */
    @JvmStatic
    fun route(context: Context, args: WebActivityArgs) = RouteMeta(args.route, args.args)
}
