/*
 * Passes the coupon given at construction to the holder's listener, which is read at tap time; a
 * null listener ignores the tap.
 */
package click

import android.view.View
import app.coupon.store.CouponViewHolder
import com.torlanix.data.model.php.PhpCouponItem

/** A tap on a store coupon, handed to its adapter's listener. */
class CouponItemClickListener(private val holder: CouponViewHolder.StoreCouponViewHolder, private val item: PhpCouponItem) :
    View.OnClickListener {
    override fun onClick(v: View) {
        holder.listener?.onCouponClick(item)
    }
}
