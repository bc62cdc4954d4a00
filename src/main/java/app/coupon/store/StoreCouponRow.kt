/*
 * Row contract for the store adapter: a view type constant and the coupon item to bind.
 */
package app.coupon.store

import com.torlanix.data.model.php.PhpCouponItem

interface StoreCouponRow {
    val type: Int
    val item: PhpCouponItem
}
