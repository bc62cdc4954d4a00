/*
 * Handles a click by going back through the host activity's back dispatcher; the fragment must be
 * attached to an activity.
 */
package listener

import android.view.View
import androidx.fragment.app.Fragment

/** Closes the fragment's screen, as Back does. */
class CloseClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
}
