/*
 * View helpers: finding the activity a view is shown in, hiding a child by id, reading the theme's
 * primary colour, a layout inflater shortcut and a lazy child lookup for property delegation.
 */
package x3

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import theme.ThemeSelector

object ViewUtils {
    /** The activity [view] is shown in, else its context. */
    fun getActivityContext(view: View): Context {
        var context = view.context
        // Unwraps wrapper contexts until an Activity is found. A theme wrapper around an activity
        // yields the activity. An application context stops at its non-wrapper base, and the
        // view's own context is returned.
        while (context !is Activity && context is ContextWrapper) context = context.baseContext
        return context as? Activity ?: view.context
    }

    fun hideView(parent: View, id: Int) {
        // A missing id does nothing.
        parent.findViewById<View>(id)?.visibility = View.GONE
    }

    fun getTintColor() = ThemeSelector.primaryColor()
}

val Context.inflater: LayoutInflater get() = LayoutInflater.from(this)

/** The child view [id] of this view, looked up on first use. */
infix fun <T : View> View.attachView(id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id) }
