/*
 * A single-method interface, so a Kotlin lambda can be passed for it.
 */
package ma

import com.torlanix.module.coupon.model.CouponItem

/** A tap on a coupon of the coupon list. */
fun interface ItemClickCallback {
    fun onItemClick(item: CouponItem)
}
