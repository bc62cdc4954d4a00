/*
 * Marks the more button row with view type 2; each item read builds a fresh empty PhpCouponItem.
 */
package app.coupon.store

import com.torlanix.data.model.php.PhpCouponItem

class MoreCouponRow : StoreCouponRow {
    override val item: PhpCouponItem
        get() = PhpCouponItem()
    override val type: Int
        get() = MoreCouponRow.TYPE

    companion object {
        const val TYPE = 2
    }
}
