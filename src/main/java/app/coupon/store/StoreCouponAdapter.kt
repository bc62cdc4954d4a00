/*
 * Backs the store coupon list with a mutable list of StoreCouponRow entries. Each row's type
 * constant serves as the view type, so onCreateViewHolder picks the matching holder and
 * onBindViewHolder hands that holder the row's item. Ticket holders capture listener and couponTab
 * when they are created, so both should be set before the list first lays out, since earlier
 * holders keep the old values. The more row wires its button to MoreButtonClickListener with this
 * adapter, and unrecognized types get a placeholder holder that binds nothing.
 */
package app.coupon.store

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.brivanor.MoreButtonClickListener
import com.torlanix.data.model.php.PhpCouponItem
import coupon.R
import ui.Analytics
import main.MainViewModel
import core.ImageLoader

class StoreCouponAdapter internal constructor(context: Context, val mainViewModel: MainViewModel) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: MutableList<StoreCouponRow> = mutableListOf()
    val imageLoader = ImageLoader.getInstance(context)
    /**
     * Passed to each new ticket holder as its type: 0 for store taking rules and take end time, 1
     * for use end time.
     */
    var couponTab = 0
    var listener: OnCouponClickListener? = null

    interface OnCouponClickListener {
        fun onCouponClick(item: PhpCouponItem)
    }

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every branch of onCreateViewHolder returns a CouponViewHolder
        // subclass.
        val viewHolder: CouponViewHolder = holder as CouponViewHolder
        viewHolder.bind(items[position].item, imageLoader, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // listener and couponTab are read here at creation, not at bind, so later changes
            // reach only newly created holders.
            StoreCouponItemRow.TYPE -> CouponViewHolder.StoreCouponViewHolder(layoutInflater.inflate(R.layout.store_coupon_ticket, parent, false), listener, couponTab)
            SectionCouponRow.TYPE -> CouponViewHolder.SectionViewHolder(layoutInflater.inflate(R.layout.coupon_list_section_item, parent, false))
            MoreCouponRow.TYPE -> {
                val moreCouponViewGroup = layoutInflater.inflate(R.layout.my_coupon_more_layout, parent, false)
                val button = moreCouponViewGroup.findViewById<Button>(R.id.my_coupon_more_button)
                Analytics.getInstance().trackButton(button)
                button.setOnClickListener(MoreButtonClickListener(this))
                CouponViewHolder.MoreCouponViewHolder(moreCouponViewGroup)
            }
            else -> {
                val unknownCouponViewGroup = layoutInflater.inflate(R.layout.unknown_ticket, parent, false)
                CouponViewHolder.UnknownCouponViewHolder(unknownCouponViewGroup)
            }
        }
    }
}
