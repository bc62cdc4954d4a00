/*
 * Implements ViewBinding over views the caller has already found; getRoot returns the root it was
 * given.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The service bar: its title and close button. */
class ServiceActionBarBinding(private val rootView: View, val title: TextView, val closeButton: View) : ViewBinding {
    override fun getRoot() = rootView
}
