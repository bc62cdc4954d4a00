/*
 * Lazy view lookups for property delegation: the first read runs findViewById, and later reads
 * return the same cached view even if the tree changes. LazyThreadSafetyMode.NONE takes no lock,
 * so the first read must come from one thread, the UI thread. The fragment form throws from
 * requireView when it is read before the fragment's view exists.
 */
package views

import android.view.View
import androidx.fragment.app.Fragment

/** Views looked up by id on first use. */
object ViewFinder {
    fun <T : View> bindView(root: View, id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { root.findViewById<T>(id) }

    /** Valid once the fragment's view exists. */
    fun <T : View> bindView(fragment: Fragment, id: Int): Lazy<T> =
        lazy(LazyThreadSafetyMode.NONE) { fragment.requireView().findViewById<T>(id) }

    /**
     * find is only another name for the root form of bindView.
     */
    fun <T : View> find(root: View, id: Int): Lazy<T> = bindView(root, id)
}

/** The child view [id] of this view, looked up on first use. */
fun <T : View> View.viewFinder(id: Int): Lazy<T> = ViewFinder.bindView(this, id)
