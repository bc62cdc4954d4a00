/*
 * Keeps the owning PayAndDeliverView and an integer type fixed at construction, and on each click
 * dispatches on that type either to the view's collapseOthers with the clicked row or to
 * CouponRouter navigation using the view's context.
 */
package ui.delivery

import android.view.View
import app.router.CouponRouter
import com.torlanix.base.router.args.coupon.CouponRoute
import com.torlanix.data.model.cytero.v2.CouponType

class DeliveryOptionClickListener(private val payAndDeliverView: PayAndDeliverView, private val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // Types 0 to 3 collapse the other items; any other type opens the shipping coupon list
        when (type) {
            0, 1, 2, 3 -> {
                payAndDeliverView.collapseOthers(v)
            }

            else ->
                CouponRouter(payAndDeliverView.mContext).withCouponArgs(
                    CouponRoute.CouponList,
                    CouponType.Shipping
                ).navigate(payAndDeliverView.mContext, null)
        }
    }
}
