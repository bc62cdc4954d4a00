/*
 * A mutable row model whose fields start as null, or as empty display text, and are filled in
 * after construction.
 */
package app.listdata

import com.torlanix.data.model.brivanor.CrmMemberTier
import com.torlanix.data.model.brivanor.VipMemberDataRoot

/** A menu row of the member zone: its kind and the member data its badge reads. */
class BrivaNorItemData : BrivaNorData {
    var type: Type? = null
    var vipMemberDataRoot: VipMemberDataRoot? = null
    var displayLinkData = DisplayLinkData()
    var memberTier: CrmMemberTier? = null

    class DisplayLinkData {
        var displayText = ""
    }

    /**
     * Declaration order sets each kind's ordinal, so inserting a constant renumbers every constant
     * after it.
     */
    enum class Type {
        LoyaltyPoint, RewardPoint, CouponPointExchange, MemberInfo, MemberRight, Invoice, LocationBook, Question, ShopQA,
        ChangePassword, Logout, CreditCardCommon, EInvoiceCarrier, DeleteAccountEntry, CosmedVipMemberDisplayLink,
        VipMemberDisplayLink, VipMemberOtherInfo, NonVIPOpenCard, OpenCard, LevelDescription, Birthday, RegularOrder,
        VipMemberCode, EmployeeReferralCodeInfo
    }
}
