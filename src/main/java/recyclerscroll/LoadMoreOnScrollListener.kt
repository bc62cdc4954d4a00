/*
 * Forwards every RecyclerView scroll to LoadMoreScrollHelper, which alone decides when to ask for
 * more, and drops the scroll offsets.
 */
package recyclerscroll

import androidx.recyclerview.widget.RecyclerView
import scroll.LoadMoreScrollHelper

class LoadMoreOnScrollListener(private val helper: LoadMoreScrollHelper) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = helper.onScrolled(recyclerView)
}
