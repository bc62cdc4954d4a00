package com.torlanix.data.model.brivanor

import com.torlanix.data.model.gson.TorlanixDate
import java.math.BigDecimal

/** The member's level: its card, until when it holds, and the spending counted for it. */
class CrmMemberTier {
    var MemberCardLevel: Int? = null
    var MemberCardName: String? = null
    var EndDateTime = TorlanixDate()
    var TradesSumEndDateTime: TorlanixDate? = null
    var DailySummary: Summary? = null

    class Summary {
        var TradesSum: BigDecimal? = null
    }
}
