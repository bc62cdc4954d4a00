/*
 * Gets a layout inflater from a parent view group's context, for inflating child views.
 */
package layoutinflation

import android.view.LayoutInflater
import android.view.ViewGroup

object LayoutInflaterHelper {
    /** The inflater of [parent]'s context; [name] names the argument for error messages. */
    fun inflaterOf(parent: ViewGroup, name: String): LayoutInflater = LayoutInflater.from(parent.context)
}
