/*
 * Reserves one dp of space above each item and paints a light grey line below every visible child
 * except the last, spanning the list's width inside its padding.
 */
package app.productactivity;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DisplayUtils;

public class ActivityDividerDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider = new ColorDrawable(0xFFF0F0F0);

    public int dividerHeight;

    public ActivityDividerDecoration(ProductActivityView productDialogActionView) {
        dividerHeight = DisplayUtils.dpToPx(1.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap is reserved above every item, including the first.
        outRect.set(0, dividerHeight, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // Stops at childCount - 1 because the line under child i fills the top gap reserved for
        // child i + 1; with 3 children, lines are drawn under children 0 and 1 only.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Adding bottomMargin places the line below the child's margin, so it does not overlap
            // the child.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
