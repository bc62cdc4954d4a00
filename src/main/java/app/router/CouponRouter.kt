/*
 * Builds the route to the coupon list screen.
 */
package app.router

import android.content.Context
import androidx.core.os.bundleOf
import com.torlanix.base.router.args.coupon.CouponRoute
import com.torlanix.data.model.cytero.v2.CouponType
import com.torlanix.nineyirouter.RouteMeta
import h2.ViewType
import ih.CouponNavigator

/**
 * The view type is always ALL; only the coupon type varies, and it is passed as its enum
 * constant's name.
 */
class CouponRouter(val context: Context) {
    /** The coupon screen [route], of the shop's coupons of [type]. */
    fun withCouponArgs(route: CouponRoute, type: CouponType) =
        RouteMeta(route.path, bundleOf(CouponNavigator.TYPE to ViewType.ALL.name, CouponNavigator.COUPON_TYPE to type.name))
}
