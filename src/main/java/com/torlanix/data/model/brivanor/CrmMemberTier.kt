/*
 * A parcelable member tier. The level is nullable, while the end date and daily summary start as
 * empty objects.
 */
package com.torlanix.data.model.brivanor

import com.torlanix.data.model.gson.TorlanixDate
import json.GsonParcel
import java.math.BigDecimal

/** The member's level: its card, until when it holds, and the spending counted for it. */
class CrmMemberTier : GsonParcel() {
    var MemberCardLevel: Int? = null
    @JvmField var MemberCardName: String? = null
    var EndDateTime = TorlanixDate()
    var TradesSumEndDateTime: TorlanixDate? = null
    var DailySummary = Summary()

    class Summary {
        var TradesSum: BigDecimal? = null
    }

    companion object {
        @JvmField val CREATOR = Creator(CrmMemberTier::class.java)
    }
}
