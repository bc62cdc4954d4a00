/*
 * Overrides the next activity animation; a null activity does nothing, and the call takes effect
 * only right after finish or startActivity.
 */
package util

import android.app.Activity

object TransitionUtils {
    /** The leaving screen slides out to the right. */
    @JvmStatic fun applyExitTransition(activity: Activity?) =
        activity?.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
}
