/*
 * Builds the consume record page's bundle from one member card. The rows are a fixed total, online
 * and store row, then the card's custom rows, then a footer with the update time. The store list
 * is passed separately, and all text comes from the holder's context.
 */
package brivanor.consume

import android.os.Bundle
import app.brivanor.MemberCardViewHolder2
import app.brivanor.model.MemberCardItem
import app.context.StringRes
import com.torlanix.brivanor.ConsumeType
import com.torlanix.brivanor.models.MemberConsumeInfo
import java.math.BigDecimal

/** The consume record page's arguments, from the member card the zone shows. */
object ConsumeRecords {
    fun args(holder: MemberCardViewHolder2, item: MemberCardItem) = with(holder) {
        val trades = item.tradesInfo
        // The store list is copied into an ArrayList because the bundle stores only that type.
        val stores = ArrayList(getMemberConsumeInfoList(item.vipMemberData))
        fun row(type: ConsumeType, title: String, value: String? = null) = MemberConsumeInfo().also {
            it.type = type.getName()
            it.title = title
            it.value = value
        }
        // Missing sums count as zero, so a store sum of 100 with no online sum gives a total of
        // 100.
        val total = (trades?.locationTradesSum ?: BigDecimal.ZERO).add(trades?.mobileTradesSum ?: BigDecimal.ZERO)
        val rows = arrayListOf(
            row(ConsumeType.TOTAL, context.getString(StringRes.brivanor_consume_total), total.formatPrice()),
            row(ConsumeType.ONLINE, context.getString(StringRes.brivanor_consume_online), trades?.mobileTradesSum.formatPrice())
                .apply { subTitle = context.getString(StringRes.brivanor_consume_online_subtitle) },
            row(ConsumeType.STORE, context.getString(StringRes.brivanor_consume_store), trades?.locationTradesSum.formatPrice())
                .apply { showArrow = stores.isNotEmpty() },
        )
        // Custom rows are retyped in place and come after the three fixed rows.
        trades?.customList?.forEach { rows += it.apply { type = ConsumeType.CUSTOM.getName() } }
        // The footer is always last, and a missing update time is formatted in as empty text.
        rows += row(ConsumeType.FOOTER, context.getString(StringRes.member_zone_accumulative_consumption_update_date, trades?.lastTradesDataUpdatedDateTime.orEmpty()))
        Bundle().apply {
            putParcelableArrayList("brivanor.cosumerecord.custommember.data", rows)
            putParcelableArrayList("brivanor.cosumerecord.othermember.data", stores)
            putString("brivanor.cosumerecord.title", context.getString(StringRes.brivanor_consume_record_title))
        }
    }
}
