/*
 * Gives every RecyclerView item the same left, right and bottom spacing, read from dimension
 * resources on each call, and adds an extra top offset only to the item at adapter position 0.
 */
package app.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.context.AppContextHolder;
import app.context.DimenRes;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Top offset in pixels for the first item; it is public and mutable, and the new value is used
     * the next time getItemOffsets runs.
     */
    public int firstItemTopOffset;

    public SpacingItemDecoration(int firstItemTopOffset) {
        this.firstItemTopOffset = firstItemTopOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        int offsetBottom = AppContextHolder.getResources().getDimensionPixelSize(DimenRes.middle_space);
        int offsetLeft = AppContextHolder.getResources().getDimensionPixelSize(DimenRes.middle_margin_left);
        int offsetRight = AppContextHolder.getResources().getDimensionPixelSize(DimenRes.middle_margin_right) ;
        // getChildAdapterPosition returns NO_POSITION (-1) for a view that is being removed, so
        // such a view gets a top offset of 0, like any item after the first.
        int offsetTop = (parent.getChildAdapterPosition(view) == 0) ? firstItemTopOffset : 0;
        outRect.set(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }
}
