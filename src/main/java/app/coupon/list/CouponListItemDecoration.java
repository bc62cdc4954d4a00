/*
 * Sets each coupon row's spacing by adapter position: 5dp above and below by default, 15dp above
 * the row at position 1, 20dp below the last row, and 16dp on both sides of every row except
 * position 0. With three rows, row 0 gets 5 above, 5 below and no sides; row 1 gets 15/5 with 16
 * sides; row 2 gets 5/20 with 16 sides.
 */
package app.coupon.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Set coupon list view item margins.
 */
public class CouponListItemDecoration extends RecyclerView.ItemDecoration {

	private static final float PRE_NEXT_TOP_SPACE = 5f;
	private static final float NEXT_TOP_SPACE = 15f;
	private static final float NEXT_BOTTOM_SPACE = 20f;
	private static final float LEFT_SPACE = 16f;

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
			RecyclerView.State state) {

		int preNextTopSpace = ViewDimens.dpToPx(view, PRE_NEXT_TOP_SPACE);
		int leftSpace = ViewDimens.dpToPx(view, LEFT_SPACE);

		int itemPosition = parent.getChildAdapterPosition(view);
		RecyclerView.Adapter adapter = parent.getAdapter();

		int itemCount = adapter.getItemCount();

		if (itemPosition == 1) {
			outRect.top = ViewDimens.dpToPx(view, NEXT_TOP_SPACE);
		}
		else {
			outRect.top = preNextTopSpace;
		}

		// Set before the last-row check, which may overwrite it; with a single row, position 0 is
		// also the last and gets 20dp below.
		outRect.bottom = preNextTopSpace;

		// The last item for list
		if (itemPosition == (itemCount - 1)) {
			outRect.bottom = ViewDimens.dpToPx(view, NEXT_BOTTOM_SPACE);
		}

		if (itemPosition != 0) {
			outRect.left = leftSpace;
			outRect.right = leftSpace;
		}
	}
}
