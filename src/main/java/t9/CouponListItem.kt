package t9

import com.torlanix.module.coupon.model.CouponItem

/** A coupon list row: a coupon, or (coupon null) the header with the number of coupons to claim. */
class CouponListItem(val coupon: CouponItem?, var claimable: Int = 0)
