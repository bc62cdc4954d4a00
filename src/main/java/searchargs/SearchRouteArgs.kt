/*
 * Gives the search route its arguments, always a new, empty Bundle.
 */
package searchargs

import android.os.Bundle

/** The search page's arguments: none, it opens empty. */
object SearchRouteArgs {
    fun toBundle() = Bundle()
}
