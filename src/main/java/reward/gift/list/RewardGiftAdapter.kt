package reward.gift.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.rewardpoint.RewardGiftItemBase
import app.rewardpoint.RewardPointActionItem
import app.rewardpoint.RewardPointStoreItem
import com.torlanix.R
import core.ImageLoader

/** The reward gift detail's rows: the activity's header (type 0), then its gifts (type 1), greyed out when the points don't reach. */
class RewardGiftAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<RewardGiftItemBase>()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
        .inflate(if (viewType == 0) R.layout.reward_gift_header_item else R.layout.reward_gift_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val v = holder.itemView
        fun text(id: Int, s: CharSequence?) = v.findViewById<TextView>(id).setText(s)
        when (val item = items[position]) {
            is RewardPointStoreItem -> {
                text(R.id.reward_gift_header_name, item.title)
                text(R.id.reward_gift_header_detail, item.detail)
                text(R.id.reward_gift_header_take, v.context.getString(R.string.reward_gift_take_date, item.dateRange))
                text(R.id.reward_gift_header_exchange, v.context.getString(R.string.reward_gift_exchange_date, item.exchangeRange))
                v.setOnClickListener { item.action.run() }
            }
            is RewardPointActionItem -> {
                text(R.id.reward_gift_name, item.title)
                text(R.id.reward_gift_point, v.context.getString(R.string.reward_gift_point, item.count))
                // The gift's image address comes as the item's description.
                ImageLoader.from(v.context).load("https:" + item.description, v.findViewById<ImageView>(R.id.reward_gift_img))
                v.isEnabled = item.enabled
                v.alpha = if (item.enabled) 1f else 0.4f
                v.setOnClickListener { if (item.enabled) item.action.run() }
            }
        }
    }
}
