/*
 * A click listener built around one action chosen by its constructor; each click runs that action
 * with the clicked view.
 */
package app.brivanor

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.coupon.store.StoreCouponAdapter
import brivanor.consume.BarcodeDialog

/**
 * In the member card form, the holder's context must be a FragmentActivity, because the bar code
 * dialog is shown in it.
 */
class MoreButtonClickListener private constructor(private val open: (View) -> Unit) : View.OnClickListener {
    /** "More coupons": tells the screen which coupon tab wants more. */
    constructor(adapter: StoreCouponAdapter) : this({ adapter.mainViewModel.moreCouponTab.value = adapter.couponTab })

    /** The small member card: shows the member bar code. */
    constructor(holder: MemberCardViewHolder2) : this({ BarcodeDialog().show(holder.context as FragmentActivity) })

    override fun onClick(v: View) = open(v)
}
