/*
 * Turns an ordered list of BrivaNorItem objects into RecyclerView rows, one row per item in list
 * order. getItemViewType sorts each item into an ItemViewType number, and onCreateViewHolder turns
 * that number back into a layout and a matching holder. onBindViewHolder then hands the item and
 * its position to that holder. Small-card and simple rows get click listeners built around this
 * adapter, so those listeners depend on this instance. ItemViewType is the shared table that keeps
 * the numbers used by both steps in agreement.
 */
package com.torlanix.brivanor.v3

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import appcore.R
import extensions.layoutInflater
import membersetting.MemberSettingItem
import app.display.DensityUtils
import viewholder.BaseViewHolder
import zonebase.CardClickListener
import zonebase.SimpleClickListener
import app.brivanor.BigCardViewHolder
import app.brivanor.CommonViewHolder
import app.brivanor.DashboardViewHolder
import app.brivanor.DeliveryStatusViewHolder
import app.brivanor.FooterViewHolder
import app.brivanor.MemberCardViewHolder
import app.brivanor.MemberCardViewHolder2
import app.brivanor.BrivaNorHintViewHolder
import app.brivanor.BrivaNorItemViewHolder
import app.brivanor.PromotionDiscountViewHolder
import zoneitems.CommonItem
import zoneitems.DashboardItem
import zoneitems.FooterItem
import zoneitems.HeaderItem
import zoneitems.LoyaltyInfoItem
import zoneitems.PromotionItem
import zoneitems.SmallCardItem
import zoneitems.TradesOrderItem
import zonemodels.CardItem
import zonemodels.BrivaNorItem
import zonemodels.SimpleItem

/**
 * Maps each BrivaNorItem subtype to a view type and builds the matching holder. The list is read
 * by position, so its order is the on-screen order.
 */
class BrivaNorAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onSimpleItemClick: ((SimpleItem) -> Unit)? = null
    var onMemberEvent: ((MemberEvent) -> Unit)? = null
    /**
     * Positions in this list are the adapter positions used by every override below, so it must
     * not change between a type lookup and the bind for the same position.
     */
    var items = listOf<BrivaNorItem>()

    /**
     * Returns -1 when the list holds no HeaderItem.
     */
    fun indexOfFirstHeader(): Int = items.indexOfFirst { it is HeaderItem }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // Branches are tested from top to bottom and the first match wins, so an item that is a
        // subtype of two listed classes gets the upper one. Any type not listed, including
        // HeaderItem unless it subclasses a listed type, falls back to the Simple row.
        return when (items[position]) {
            is CardItem -> ItemViewType.Card.value
            is SmallCardItem -> ItemViewType.SmallCard.value
            is TradesOrderItem -> ItemViewType.TradesOrder.value
            is DashboardItem -> ItemViewType.Dashboard.value
            is LoyaltyInfoItem -> ItemViewType.LoyaltyInfo.value
            is SimpleItem -> ItemViewType.Simple.value
            is PromotionItem -> ItemViewType.Promotion.value
            is CommonItem -> ItemViewType.Common.value
            is FooterItem -> ItemViewType.Footer.value
            is MemberSettingItem -> ItemViewType.MemberSettingV2.value
            else -> ItemViewType.Simple.value
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This smart cast requires every holder built in onCreateViewHolder to be a
        // BaseViewHolder; any other holder makes it throw ClassCastException.
        holder as BaseViewHolder
        holder.bindData(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Unknown numbers fall back to Simple through fromValue, so the when below only has to
        // cover the enum entries.
        val itemViewType = ItemViewType.fromValue(viewType)
        return when (itemViewType) {
            ItemViewType.Card -> {
                val view = context.layoutInflater.inflate(
                    R.layout.member_zone_big_member_card_item,
                    parent,
                    false
                )
                BigCardViewHolder(view)
            }

            ItemViewType.SmallCard -> {
                val view = context.layoutInflater.inflate(
                    R.layout.brivanor_small_card_item,
                    parent,
                    false
                )
                MemberCardViewHolder2(view).apply {
                    // The holder gets a listener made from this adapter rather than one of the
                    // callback fields directly.
                    this.onCardClickListener = CardClickListener(this@BrivaNorAdapter)
                }
            }

            ItemViewType.TradesOrder -> {
                val view = context.layoutInflater.inflate(
                    R.layout.member_zone_trades_order_item,
                    parent,
                    false
                )
                DeliveryStatusViewHolder(view)
            }

            ItemViewType.Dashboard -> {
                val view = context.layoutInflater.inflate(
                    R.layout.brivanor_dashboard_item,
                    parent,
                    false
                )
                DashboardViewHolder(view)
            }

            ItemViewType.LoyaltyInfo -> {
                val view = context.layoutInflater.inflate(
                    R.layout.member_zone_loyalty_info_item,
                    parent,
                    false
                )
                MemberCardViewHolder(view)
            }

            ItemViewType.Simple -> {
                val view = context.layoutInflater.inflate(
                    R.layout.brivanor_simple_item,
                    parent,
                    false
                )
                BrivaNorItemViewHolder(view).apply {
                    this.onItemClick = SimpleClickListener(this@BrivaNorAdapter)
                }
            }
            ItemViewType.Common -> {
                val view = context.layoutInflater.inflate(
                    R.layout.brivanor_common_item,
                    parent,
                    false
                )
                CommonViewHolder(view)
            }
            // Promotion reuses the same layout as Common and differs only in its holder class.
            ItemViewType.Promotion -> {
                val view = context.layoutInflater.inflate(
                    R.layout.brivanor_common_item,
                    parent,
                    false
                )
                PromotionDiscountViewHolder(view)
            }
            ItemViewType.Footer -> {
                // The footer is a plain empty View and not an inflated layout. Its height is fixed
                // at 60dp turned into pixels for the current screen density, so it only adds
                // spacing at the end of the list.
                val view = View(parent.context)
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(60f, parent.context.resources.displayMetrics)
                )
                FooterViewHolder(view)
            }
            ItemViewType.MemberSettingV2 -> {
                val view = context.layoutInflater.inflate(
                    R.layout.brivanor_member_setting_v2_item,
                    parent,
                    false
                )
                BrivaNorHintViewHolder(view)
            }
        }
    }

    /**
     * These numbers are what RecyclerView stores as view types. Each entry needs a distinct value,
     * or fromValue would always return the first entry with that value.
     */
    enum class ItemViewType(val value: Int) {
        Card(1),
        SmallCard(2),
        TradesOrder(3),
        Dashboard(4),
        LoyaltyInfo(5),
        Simple(6),
        Common(7),
        Promotion(8),
        Footer(9),
        MemberSettingV2(10),
        ;

        companion object {
            /**
             * This is a linear search over all entries. For example, fromValue(7) returns Common,
             * and fromValue(0) or any value not listed returns Simple.
             */
            fun fromValue(value: Int) = ItemViewType.values().find {
                it.value == value
            } ?: Simple
        }
    }
}
