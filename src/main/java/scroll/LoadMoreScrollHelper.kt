/*
 * LoadMoreOnScrollListener calls onScrolled on every scroll; reset lets a cleared or new list ask
 * again.
 */
package scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Asks for more once the list shows one of its last rows (within [threshold] of the end), once per list size. */
class LoadMoreScrollHelper(private val listener: Listener, private val threshold: Int?) {
    interface Listener {
        fun loadMore()
    }

    private var requestedAt = 0

    fun onScrolled(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val count = layoutManager.itemCount
        // With a null threshold the margin is 2. At 30 items it fires once the last visible
        // position reaches 27, then not again until the count passes 30.
        if (count > requestedAt && layoutManager.findLastVisibleItemPosition() >= count - 1 - (threshold ?: 2)) {
            requestedAt = count
            listener.loadMore()
        }
    }

    fun reset() {
        requestedAt = 0
    }
}
