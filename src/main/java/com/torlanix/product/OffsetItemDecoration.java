/*
 * Sets each RecyclerView child's left, top and right offsets from the DecoratedAdapter offsets
 * list at the child's position, with bottom set to zero.
 */
package com.torlanix.product;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class OffsetItemDecoration extends RecyclerView.ItemDecoration {
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        DecoratedAdapter adapter = parent.getAdapter() instanceof DecoratedAdapter ? (DecoratedAdapter) parent.getAdapter() : null;
        if (adapter == null) {
            return;
        }

        int i = parent.getLayoutManager().getPosition(view);

        DecoratedAdapter.ItemOffsets offsets = null;
        // Other adapters, or positions beyond the offsets list, leave outRect unchanged; for
        // example, with 3 offsets the view at position 3 gets none.
        if (adapter.offsets != null && i < adapter.offsets.size()) {
            offsets = (DecoratedAdapter.ItemOffsets) adapter.offsets.get(i);
        }

        if (offsets != null) {
            outRect.left = offsets.left;
            outRect.top = offsets.top;
            outRect.right = offsets.right;
            outRect.bottom = 0;
        }
    }
}
