/*
 * Tracks one product card in a RecyclerView and resets its quantity control when the list scrolls
 * or a touch point falls outside the card. Callers set layoutManager, trackedPosition and
 * visibleBounds. Both scrollListener and boundsCheck lead into clearSelection, which looks the
 * card up by position.
 */
package app.category.cards

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.category.productcardcomponent.ProductCardComponentView
import product.ProductCardItem

class ProductCardScrollTracker {
    var items: List<ProductCardItem> = mutableListOf()
    var layoutManager: RecyclerView.LayoutManager? = null
    var trackedPosition = -1
    var visibleBounds = Rect(0, 0, 0, 0)
    var onVisibleChanged: ((Boolean) -> Unit)? = null

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            clearSelection()
        }
    }

    // Clears the selection when the point lies outside the tracked bounds widened by 25px horizontally.
    val boundsCheck: (Float, Float) -> Unit = { x, y ->
        if (!Rect(visibleBounds.left - 25, visibleBounds.top, visibleBounds.right + 25, visibleBounds.bottom).contains(x.toInt(), y.toInt())) {
            clearSelection()
        }
    }

    /**
     * The state is cleared only when the tracked position is currently laid out as a
     * ProductCardComponentView. Otherwise trackedPosition and visibleBounds keep their old values.
     */
    fun clearSelection() {
        val card = (layoutManager?.findViewByPosition(trackedPosition) as? ProductCardComponentView)
        if (card != null) {
            card.qtyControl?.reset()
            trackedPosition = -1
            visibleBounds = Rect(0, 0, 0, 0)
        }
    }
}
