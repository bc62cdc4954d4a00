/*
 * Recycler adapter for point-transfer cards: each row shows a radio glyph reflecting isSelected,
 * the title and code, and the card image with a default fallback. Every created holder gets a
 * SelectionChangeListener on this adapter, and every bind attaches a ClickListener built from the
 * holder and that row's item.
 */
package brivanor.pointtransfer

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.context.DrawableRes
import app.context.LayoutRes
import app.context.StringRes
import app.viewbinding.MemberCardPointTransferItemBinding
import layoutinflation.LayoutInflaterHelper as InflaterHelper
import clickaction.ClickListener
import core.ImageLoader

class PointTransferAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Selection state lives in each item's isSelected, so replacing this list replaces that state
     * too.
     */
    var items: List<CardPointTransferItemWrapper> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = MemberCardPointTransferItemBinding.bind(
            InflaterHelper.inflaterOf(parent, "parent.context")
                .inflate(LayoutRes.member_card_point_transer_item, parent, false)
        )
        return PointTransferViewHolder(binding.root).also {
            it.clickListener = SelectionChangeListener(this)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PointTransferViewHolder
        val item: CardPointTransferItemWrapper = items[position]

        val binding = MemberCardPointTransferItemBinding.bind(viewHolder.itemView)
        binding.radioText.apply {
            // Both branches set text and colour so a recycled row never keeps the other row's
            // state.
            if (item.isSelected) {
                text = context.getString(StringRes.icon_radio_selected)
                setTextColor(Color.parseColor("#3B82F6"))
            } else {
                text = context.getString(StringRes.icon_radio_unselected)
                setTextColor(Color.parseColor("#A0A3A9"))
            }
        }

        // A title "Gold" with code "A1" shows as "Gold A1".
        binding.title.text = item.title + " " + item.code

        // The default card serves as the placeholder here, and CardImageCallback reapplies it on
        // error.
        ImageLoader.with(viewHolder.context)
            .load(
                item.cardImageUrl,
                binding.cardImage,
                DrawableRes.default_member_card,
                CardImageCallback(binding, viewHolder)
            )

        viewHolder.itemView.setOnClickListener(
            ClickListener(
                viewHolder,
                item
            )
        )
    }
}
