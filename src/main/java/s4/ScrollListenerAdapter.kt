/*
 * Passes each scroll's list and vertical offset to the helper and ignores horizontal movement.
 */
package s4

import androidx.recyclerview.widget.RecyclerView
import t4.ImageSize

class ScrollListenerAdapter(private val helper: ImageSize) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = helper.onScrolled(recyclerView, dy)
}
