/*
 * Mutable list row data for the loyalty card; values stay null and flags false until they are
 * filled.
 */
package model

import com.torlanix.data.model.brivanor.VipMemberData
import listitem.ListItem
import java.math.BigDecimal

/** The loyalty info card: points, their money value, stamp points and the favourite store. */
class MemberCardItem : ListItem {
    var loyaltyPoint: Int? = null
    var pointsToDollars: BigDecimal? = null
    var stampPoint: Int? = null
    var isShowStampPoint = false
    var settings = Settings()
    var vipMemberInfo: VipMemberData.VipMemberInfo? = null

    /**
     * Every flag reads false until set, so a Settings that is never filled leaves all three off.
     */
    class Settings {
        var IsShowLoyaltyPointInfo = false
        var isShowPointsToDollars = false
        var IsEnableFavoriteLocation = false
    }
}
