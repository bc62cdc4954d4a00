/*
 * Does nothing on click; attaching it makes the view consume taps, so they don't pass to views
 * beneath.
 */
package brivanor

import android.view.View
import com.torlanix.brivanor.MemberzonChangePasswordFragment

/** The progress mask takes the taps meant for the page while a request runs. */
class ProgressMaskClickListener(val fragment: MemberzonChangePasswordFragment) : View.OnClickListener {
    override fun onClick(v: View) = Unit
}
