/*
 * Turns scroll events into page requests and bar movement; building one already requests the first
 * page.
 */
package t4

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import l5.TabBarConfig

/** A product list's pager: asks for the first page at once and for more when the list's end shows; slides the bar above away while scrolling down. */
class ImageSize(private val listener: OnLoadMoreListener, private val tabBar: TabBarConfig) {
    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    init {
        listener.onLoadMore()
    }

    fun reset() {
        tabBar.tabBar.translationY = 0f
    }

    fun onScrolled(recyclerView: RecyclerView, dy: Int) {
        // Clamped to the range from minus the bar height to 0: with height 56, dy 20 gives -20,
        // and a further dy 50 stops at -56.
        tabBar.tabBar.translationY = (tabBar.tabBar.translationY - dy).coerceIn(-tabBar.height.toFloat(), 0f)
        val manager = recyclerView.layoutManager as LinearLayoutManager
        // Needs a LinearLayoutManager; an empty list also requests, since position -1 is not below
        // count 0 minus 1.
        if (manager.findLastVisibleItemPosition() >= manager.itemCount - 1) listener.onLoadMore()
    }
}
