/*
 * Marks a section header row with view type 1; each item read builds a fresh empty PhpCouponItem.
 */
package app.coupon.store

import com.torlanix.data.model.php.PhpCouponItem

class SectionCouponRow : StoreCouponRow {
    override val type: Int
        get() = SectionCouponRow.TYPE
    override val item: PhpCouponItem
        get() = PhpCouponItem()
    companion object {
        const val TYPE = 1
    }
}
