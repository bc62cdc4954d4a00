package app.brivanor

import android.view.View
import app.coupon.store.StoreCouponAdapter

/** "More coupons": tells the screen which coupon tab wants more. */
class MoreButtonClickListener(private val adapter: StoreCouponAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.mainViewModel.moreCouponTab.value = adapter.couponTab
    }
}
