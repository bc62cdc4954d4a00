/*
 * Sets one click listener on a view and, when that view is a ConstraintLayout Group, on each view
 * the group references as well.
 */
package util

import android.view.View
import androidx.constraintlayout.widget.Group

object ClickUtils {
    /** A Group draws nothing, so the views it groups take its taps. */
    @JvmStatic
    fun setOnClickListener(view: View, listener: View.OnClickListener) {
        view.setOnClickListener(listener)
        // Referenced views are looked up by id in the group's parent, and an id with no view there
        // is skipped.
        if (view is Group) view.referencedIds.forEach { (view.parent as View).findViewById<View>(it)?.setOnClickListener(listener) }
    }
}
