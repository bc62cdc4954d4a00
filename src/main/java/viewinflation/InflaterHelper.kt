package viewinflation

import android.view.LayoutInflater
import android.view.ViewGroup

object InflaterHelper {
    /** The inflater of [parent]'s context; [name] names it for errors. */
    fun inflaterOf(parent: ViewGroup, name: String): LayoutInflater = LayoutInflater.from(parent.context)
}
