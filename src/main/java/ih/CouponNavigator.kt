/*
 * Builds RouteMeta values for the coupon list, coupon detail and store coupon screens. Each
 * argument goes into a Bundle under one of the key constants declared here, so callers and screens
 * share one set of names.
 */
package ih

import androidx.core.os.bundleOf
import com.torlanix.nineyirouter.RouteMeta
import h2.ViewType

/** The coupon screens' routes (registered in AppRouteAtlas) and their arguments. */
object CouponNavigator {
    const val LIST = "com.torlanix.base.router.args.CouponList"
    const val DETAIL = "com.torlanix.base.router.args.CouponDetail"
    const val STORE = "com.torlanix.base.router.args.StoreCouponList"
    const val TYPE = "type"
    /** The coupon list's coupons of one coupon type only (CouponItem.couponType). */
    const val COUPON_TYPE = "couponType"
    const val TAB = "tab"
    const val COUPON_ID = "couponId"
    const val MEMBER_COUPON_ID = "memberCouponId"
    const val FROM = "from"
    const val GIFT = "gift"

    /**
     * The view type travels as its name, so ViewType.MY becomes "MY".
     */
    @JvmStatic fun couponListRoute(type: ViewType) = RouteMeta(LIST, bundleOf(TYPE to type.name))

    /** The member's coupons usable in store. */
    @JvmStatic fun offlineCouponRoute() = couponListRoute(ViewType.OFFLINE)

    @JvmStatic fun couponDetailRoute(couponId: Long, memberCouponId: Long?, from: String) =
        RouteMeta(DETAIL, bundleOf(COUPON_ID to couponId, MEMBER_COUPON_ID to memberCouponId, FROM to from))

    @JvmStatic fun giftCouponDetailRoute(couponId: Long, memberCouponId: Long, from: String) =
        couponDetailRoute(couponId, memberCouponId, from).addExtras { putBoolean(GIFT, true) }

    /** Store coupons (tab 0) or the member's (tab 1). */
    @JvmStatic fun storeCouponRoute(tab: Int) = RouteMeta(STORE, bundleOf(TAB to tab))
}
