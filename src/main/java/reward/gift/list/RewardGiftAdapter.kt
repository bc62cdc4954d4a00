/*
 * Drives the reward gift detail list from its own items list and uses the parent adapter only to
 * create gift rows. The view type picks the holder: type 0 gets an inflated header, and every
 * other type gets the parent's holder. Binding then switches on the item's class. A
 * RewardPointStoreItem fills the header's texts and click. A RewardPointActionItem is turned into
 * a RewardPointGiftList for the gift holder.
 */
package reward.gift.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.rewardpoint.RewardGiftItemBase
import app.rewardpoint.RewardPointActionItem
import app.rewardpoint.RewardPointStoreItem
import com.torlanix.R
import com.torlanix.data.model.reward.RewardPointGiftList

/** The reward gift detail's rows: the activity's header (type 0), then its gifts (type 1), each a gift row as app.reward.RewardGiftAdapter shows them. */
class RewardGiftAdapter : app.reward.RewardGiftAdapter(ArrayList(), 0, null) {
    /**
     * Count, types and binding all come from this list, not from the empty list given to the
     * parent, so callers fill it and notify the adapter.
     */
    val items = ArrayList<RewardGiftItemBase>()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType != 0) super.onCreateViewHolder(parent, viewType)
    else object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.reward_gift_header_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        fun text(id: Int, value: CharSequence?) = view.findViewById<TextView>(id).setText(value)
        // Because the holder was chosen by type, a type 0 item must be a RewardPointStoreItem and
        // any other item a RewardPointActionItem; other classes bind nothing. A 100-point gift
        // that is not enabled is bound with 99.
        when (val item = items[position]) {
            is RewardPointStoreItem -> {
                text(R.id.reward_gift_header_name, item.title)
                text(R.id.reward_gift_header_detail, item.detail)
                text(R.id.reward_gift_header_take, view.context.getString(R.string.reward_gift_take_date, item.dateRange))
                text(R.id.reward_gift_header_exchange, view.context.getString(R.string.reward_gift_exchange_date, item.exchangeRange))
                // Set on every bind, so a recycled header runs the current item's action.
                view.setOnClickListener { item.action.run() }
            }
            is RewardPointActionItem -> {
                // The image address comes as the item's description; whether the member's points reach the gift, as enabled.
                val gift = RewardPointGiftList().apply { name = item.title; imageUrl = item.description; point = item.count }
                (holder as GiftViewHolder).bind(gift, if (item.enabled) gift.point else gift.point - 1) { item.action.run() }
            }
        }
    }
}
