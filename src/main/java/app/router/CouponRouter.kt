package app.router

import android.content.Context
import com.torlanix.base.router.args.coupon.CouponRoute
import com.torlanix.data.model.cytero.v2.CouponType
import com.torlanix.nineyirouter.RouteMeta
import h2.ViewType
import ih.CouponNavigator

class CouponRouter(val context: Context) {
    /** The shop's coupons of [type]. */
    fun withCouponArgs(route: CouponRoute, type: CouponType) = CouponNavigator.couponListRoute(ViewType.ALL).addExtras { putString("couponType", type.name) }
}
