/*
 * Routes one view model stream to the results fragment; kind picks which stream, and each kind
 * expects its own value type.
 */
package ql

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.torlanix.R
import com.torlanix.search.result.SearchResultFragment
import product.ProductCardItem
import search.ClassTreeItem

/** Shows on the results page what the view model tells: 0 a product changed, 1 an error, 2 a page, 4 the count, 9 the category, 10 the order. */
class SearchResultObserver(private val fragment: SearchResultFragment, private val kind: Int) : Observer<Any?> {
    /**
     * The casts are unchecked, so pairing a kind with the wrong LiveData throws ClassCastException
     * when a value arrives.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> fragment.onRefresh()
            1 -> {
                fragment.finishRefresh()
                Toast.makeText(fragment.requireContext(), value as String?, Toast.LENGTH_SHORT).show()
            }
            2 -> {
                fragment.finishRefresh()
                // The value is the latest page the view model posted, not the whole list.
                fragment.updateItems(value as List<ProductCardItem>)
            }
            4 -> {
                fragment.countTitle.text = fragment.getString(R.string.search_result_count, value as Int)
                fragment.countFixedView.visibility = View.VISIBLE
                // A count of 0 shows the empty layout; the count header shows either way.
                fragment.emptyLayout.visibility = if (value == 0) View.VISIBLE else View.GONE
            }
            // A null category shows the default filter label.
            9 -> fragment.filterButton.text = (value as ClassTreeItem?)?.Name ?: fragment.getString(R.string.search_filter)
            10 -> fragment.orderByButton.text = value as String
        }
    }
}
