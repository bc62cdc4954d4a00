package app.context

import com.torlanix.base.router.args.MainActivityArgs
import com.torlanix.nineyirouter.routeargs.RouteArgsLazy

/**
 * Lambda that opens the route carried by the Main Activity arguments.
 *
 * @param owner The owner that provides access to the Activity instance.
 */
class OpenMainActivityArgsLambda(private val owner: ActivityOwner) : () -> Boolean {

    /**
     * Opens the route stored in the Main Activity arguments.
     *
     * @return `true` if a route was opened, `false` otherwise.
     */
    override fun invoke(): Boolean {
        // Get the Activity instance from the owner
        val activity = owner.activity ?: return false

        // Read the MainActivityArgs from the Bundle produced by MainActivityBundleProducer
        val navArgs = RouteArgsLazy(MainActivityArgs::class, MainActivityBundleProducer(activity)).value

        // Open the RouteMeta carried by the navigation arguments
        val routeMeta = navArgs.routeMeta ?: return false
        // True is returned once navigate has been called with this activity, whatever navigate
        // itself does.
        routeMeta.navigate(activity, null)
        // A false result means either no activity or no route in the arguments.
        return true
    }
}
