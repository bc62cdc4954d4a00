package app.router

import android.content.Context
import com.torlanix.base.router.args.coupon.CouponRoute
import com.torlanix.data.model.cytero.v2.CouponType
import h2.ViewType
import ih.CouponNavigator

class CouponRouter(val context: Context) {
    /** The shop's coupon list (all coupons; [type] is not passed on). */
    fun withCouponArgs(route: CouponRoute, type: CouponType) = CouponNavigator.couponListRoute(ViewType.ALL)
}
