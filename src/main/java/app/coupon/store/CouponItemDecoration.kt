package app.coupon.store

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContextHolder
import coupon.R

/**
 * Adds side and bottom spacing to every row, plus top space above the first row only.
 */
internal class CouponItemDecoration : RecyclerView.ItemDecoration() {
    // The last item gets a larger bottom offset
    var itemCount = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            outRect.top = AppContextHolder.getResources().getDimension(R.dimen.middle_space).toInt()
        }

        outRect.left = AppContextHolder.getResources().getDimension(R.dimen.middle_margin_left).toInt()
        outRect.right = AppContextHolder.getResources().getDimension(R.dimen.middle_margin_right).toInt()
        outRect.bottom = AppContextHolder.getResources().getDimension(R.dimen.small_margin_bottom).toInt()
        // The last row gets middle_space instead of the small bottom margin. For example,
        // itemCount 5 widens the bottom of position 4.
        if (position == itemCount - 1) {
            outRect.bottom = AppContextHolder.getResources().getDimension(R.dimen.middle_space).toInt()
        }
    }

}
