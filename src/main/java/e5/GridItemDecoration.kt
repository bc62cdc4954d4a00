/*
 * Computes item offsets for a RecyclerView. The spacing dimension goes above and below each item,
 * and on the sides only with includeEdge, but only in the grid layout. Items in the first row also
 * get topOffset added above them.
 */
package e5

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.category.CategoryLayoutType

/** Space around grid cards (none for the other layouts) and, over the first row, the bar above the list. */
class GridItemDecoration : RecyclerView.ItemDecoration() {
    var includeEdge = false
    private var topOffset = 0
    private var spacing = 0
    private var layoutType = CategoryLayoutType.GRID

    /**
     * A null offset resets it to 0.
     */
    fun setTopOffset(offset: Int?) {
        topOffset = offset ?: 0
    }

    fun setLayoutType(type: CategoryLayoutType) {
        layoutType = type
    }

    /**
     * Takes a dimension resource id, not pixels. It is resolved in getItemOffsets, and 0 means no
     * spacing.
     */
    fun setSpacing(@DimenRes id: Int) {
        spacing = id
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = if (spacing == 0 || layoutType != CategoryLayoutType.GRID) 0 else parent.resources.getDimensionPixelSize(spacing)
        val edge = if (includeEdge) space else 0
        outRect.set(edge, space, edge, space)
        // The first row is every position below the span count, or position 0 alone without a
        // GridLayoutManager. With span 2 and topOffset 48, items 0 and 1 get 48 more pixels on
        // top.
        if (parent.getChildAdapterPosition(view) < ((parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1)) outRect.top += topOffset
    }
}
