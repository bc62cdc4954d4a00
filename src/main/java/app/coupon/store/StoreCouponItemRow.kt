/*
 * Wraps one coupon item as a ticket row and reports view type 0 to the adapter.
 */
package app.coupon.store

import com.torlanix.data.model.php.PhpCouponItem

class StoreCouponItemRow(override val item: PhpCouponItem) : StoreCouponRow {
    override val type: Int
        get() = StoreCouponItemRow.TYPE
    companion object {
        const val TYPE = 0
    }
}
