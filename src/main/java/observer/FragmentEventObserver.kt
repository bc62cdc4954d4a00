/*
 * Makes the fragment's adapter rebind every card whenever the observed Int changes; the value
 * itself is ignored.
 */
package observer

import androidx.lifecycle.Observer
import com.torlanix.category.SalePageListFragment

/** Redraws the list's cards when a product changed elsewhere (e.g. made a favourite on its page). */
class FragmentEventObserver(private val fragment: SalePageListFragment) : Observer<Int> {
    override fun onChanged(value: Int) = fragment.adapter.notifyDataSetChanged()
}
