/*
 * View holders that the store coupon adapter creates for each row type, where only the ticket
 * holder fills in content and the section, more and unknown holders ignore bind. The ticket holder
 * looks up its child views once when it is built. Its bind then loads the image, sets the texts,
 * picks the mask state from the coupon's usage and stock, and formats an end date based on the tab
 * type it was given at creation. A click on the row goes to CouponItemClickListener with this
 * holder and the bound item.
 */
package app.coupon.store

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContextHolder
import com.torlanix.data.model.php.PhpCouponItem
import click.CouponItemClickListener
import coupon.R
import ui.Analytics
import app.display.DensityUtils
import image.CouponImageUrls
import core.ImageLoader
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The adapter casts every holder to this base and calls bind with the row's item, the shared
 * ImageLoader and the position.
 */
abstract class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: PhpCouponItem, imageLoader: ImageLoader, position: Int)

    /**
     * type is the adapter's couponTab at creation time, not the RecyclerView view type, and it
     * stays fixed for the life of this holder.
     */
    class StoreCouponViewHolder(itemView: View, listener: StoreCouponAdapter.OnCouponClickListener?, type: Int) :
            CouponViewHolder(itemView) {
        companion object {
            /**
             * Tab 0 turns on the stock check and the take-end-time text, tab 1 selects the
             * use-end-time text, and any other value gets an empty end time.
             */
            const val STORE_TYPE = 0
        }

        val listener = listener
        val type = type
        private val image: ImageView = itemView.findViewById(R.id.store_coupon_ticket_img)
        private val shopName: TextView = itemView.findViewById(R.id.store_coupon_ticket_shop_name)
        private val title: TextView = itemView.findViewById(R.id.store_coupon_ticket_title)
        private val quantityText: TextView = itemView.findViewById(R.id.store_coupon_ticket_qty)
        private val disableMask: ImageView = itemView.findViewById(R.id.store_coupon_ticket_disable_mask)
        private val statusMask: TextView = itemView.findViewById(R.id.store_coupon_ticket_status_mask)
        private val endTimeText: TextView = itemView.findViewById(R.id.store_coupon_ticket_end_time)
        private val tagText: TextView = itemView.findViewById(R.id.store_coupon_ticket_tag_text)

        override fun bind(item: PhpCouponItem, imageLoader: ImageLoader, position: Int) {
            imageLoader.load(CouponImageUrls.getUrl(item.content.uuid, ""), image)
            Analytics.getInstance().trackText(tagText)
            title.text = item.coupon.name
            shopName.text = item.shop.title
            // A used coupon always shows the tick mask, whatever the tab. In tab 0, the mask is
            // hidden only when the coupon is enabled and count_limit exceeds usage_limit, so
            // count_limit 10 with usage_limit 10 shows out of ticket. Each branch sets both masks
            // because RecyclerView reuses holders for other items.
            if (item.coupon.user_usage_status) {
                disableMask.visibility = View.VISIBLE
                statusMask.visibility = View.VISIBLE
                statusMask.setText(R.string.coupon_list_alreadyuse)
                statusMask.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_coupon_tick, 0, 0, 0)
                statusMask.compoundDrawablePadding = DensityUtils.dpToPx(3f,
                        AppContextHolder.getResources().displayMetrics)
            } else if (type == STORE_TYPE) {
                if (item.coupon.isEnabled && item.coupon.count_limit > item.coupon.usage_limit) {
                    disableMask.visibility = View.GONE
                    statusMask.visibility = View.GONE
                } else {
                    disableMask.visibility = View.VISIBLE
                    statusMask.visibility = View.VISIBLE
                    statusMask.setText(R.string.coupon_already_out_of_ticket)
                    // Clears the tick drawable that an earlier bind of this reused view may have
                    // left.
                    statusMask.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            } else {
                disableMask.visibility = View.GONE
                statusMask.visibility = View.GONE
            }

            // The unlimited check compares the coupon type with a resource string. INVISIBLE keeps
            // the quantity's layout space, and its text is still set below even when hidden.
            if (item.coupon.type == AppContextHolder.context.getString(R.string.coupon_type_unlimited)) {
                quantityText.visibility = View.INVISIBLE
            } else {
                quantityText.visibility = View.VISIBLE
            }
            quantityText.text = String.format(AppContextHolder.getResources()
                    .getString(R.string.coupon_total_count),
                    item.coupon.count_limit)

            endTimeText.text = when (type) {
                STORE_TYPE -> String.format(
                        AppContextHolder.getResources().getString(R.string.coupon_list_item_take_end_time),
                        formatDate(item.end_date))
                1 -> String.format(
                        AppContextHolder.getResources().getString(R.string.coupon_list_item_use_end_time),
                        formatDate(item.coupon.use_end_date))
                else -> ""
            }
            itemView.setOnClickListener(CouponItemClickListener(this, item))
        }

        // Parses with the date-time pattern from resources and re-emits date only; on
        // ParseException the raw input string is shown unchanged.
        private fun formatDate(date: String): String {
            return try {
                val inputFormat =
                        SimpleDateFormat(AppContextHolder.getResources().getString(R.string.date_format_yyyy_mm_dd_hh_mm_ss),
                                Locale.getDefault())
                return SimpleDateFormat(AppContextHolder.getResources().getString(R.string.date_format_yyyy_mm_dd), Locale.getDefault()).format(inputFormat.parse(date))
            } catch (e: ParseException) {
                date
            }

        }
    }

    /**
     * The section, more and unknown holders take their look from their layouts alone; the more
     * button is wired by the adapter.
     */
    class SectionViewHolder(itemView: View) : CouponViewHolder(itemView) {
        override fun bind(item: PhpCouponItem, imageLoader: ImageLoader, position: Int) {
            //no-op
        }
    }

    class MoreCouponViewHolder(itemView: View) : CouponViewHolder(itemView) {
        override fun bind(item: PhpCouponItem, imageLoader: ImageLoader, position: Int) {
            //no-op
        }
    }

    class UnknownCouponViewHolder(itemView: View) : CouponViewHolder(itemView) {
        override fun bind(item: PhpCouponItem, imageLoader: ImageLoader, position: Int) {
            //no-op
        }
    }
}
