/*
 * Triggers paging on downward scrolls at the bottom edge, guarded by the listener's isLoading
 * flag.
 */
package scroll

import androidx.recyclerview.widget.RecyclerView
import paging.ScrollListener

/** Asks [listener] for more once the list is scrolled down as far as it goes. */
class ScrollListenerAdapter(private val listener: ScrollListener) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // isLoading is set before onLoadMore, so later scroll events wait until the listener
        // clears it. Upward scrolls never trigger.
        if (dy > 0 && !listener.isLoading && !recyclerView.canScrollVertically(1)) {
            listener.isLoading = true
            listener.onLoadMore()
        }
    }
}
