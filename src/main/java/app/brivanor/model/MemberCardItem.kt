/*
 * Holds the small member card row's data in mutable fields that are filled after construction.
 * Most fields are nullable or start empty, so the row must cope with missing parts.
 */
package app.brivanor.model

import app.list.ViewItem
import com.torlanix.brivanor.models.MemberConsumeInfo
import com.torlanix.data.model.brivanor.CrmMemberTier
import com.torlanix.data.model.brivanor.CrmShopMemberCardData
import com.torlanix.data.model.brivanor.VipMemberData
import java.math.BigDecimal

/** The small member card: the member's photo and name, card, level and spending. */
class MemberCardItem : ViewItem {
    /**
     * Null means no display settings were given; each flag inside is also nullable, so null is
     * distinct from false.
     */
    var displaySettings: DisplaySettings? = null
    var photoUrl = ""
    var vipMemberData: VipMemberData? = null
    var cardSetting = CardSetting()
    var isCrm = false
    var smallCardImageUrl = ""
    var isLevelAvailable = false
    var tradesInfo: TradesInfo? = null
    var crmMemberTier: CrmMemberTier? = null
    var crmShopMemberCardData: CrmShopMemberCardData? = null
    var employeeReferral = EmployeeReferral()

    class DisplaySettings {
        var isShowMemberPhoto: Boolean? = null
        var isShowSmallMemberCard: Boolean? = null
        var IsShowTotalTradesSum: Boolean? = null
        var IsShowTierTradesSum: Boolean? = null
        var IsInfoSecurityEnable: Boolean? = null
    }

    /** isEnabled: long-pressing the photo shows the employee referral code. */
    class CardSetting {
        /**
         * Starts false, so the referral long press is off unless something sets it.
         */
        var isEnabled = false
    }

    class TradesInfo {
        var lastTradesDataUpdatedDateTime: String? = null
        /**
         * The sums are BigDecimal so that money amounts stay exact; either may be null.
         */
        var locationTradesSum: BigDecimal? = null
        var mobileTradesSum: BigDecimal? = null
        /** The shop's own figures (title, value), for the consume record. */
        var customList: List<MemberConsumeInfo>? = null
    }

    class EmployeeReferral {
        var referralCode = ""
        var title = ""
        var message = ""
    }
}
