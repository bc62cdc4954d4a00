/*
 * A global slot that is null until set. Resolver is a fun interface, so a lambda can fill the
 * slot.
 */
package deeplink

import com.torlanix.nineyirouter.RouteMeta

/** The resolver that turns the app's own links into routes, when one is set. */
object DeepLinkResolverHolder {
    var resolver: Resolver? = null

    fun interface Resolver {
        /** The route [url] opens, or null when it is no link of the app's. */
        fun resolve(url: String): RouteMeta?
    }
}
