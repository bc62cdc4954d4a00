/*
 * Responses pair a ReturnCode status with Data: a plain string for the member code, or
 * MemberZoneData for the member zone. rows() lists the set sections in a fixed order, skips nulls,
 * then appends the items and one FooterItem. With only card and promotion set and two items, it
 * yields card, promotion, both items and the footer. lineBinding never appears in rows.
 */
package com.torlanix.data.model.brivanor

import app.brivanor.model.MemberCardItem
import app.listdata.BrivaNorItemData
import app.memberdata.DeliveryStatusData
import com.torlanix.data.model.apiresponse.ReturnCode
import hint.MemberZoneHint
import listitem.ListItem
import model.PromotionDiscountSection
import zoneitems.FooterItem
import zonemodels.CardItem

class MemberZoneReturnCode : ReturnCode() {
    var Data: MemberZoneData? = null
}

class MemberCodeReturnCode : ReturnCode() {
    var Data: String? = null
}

/** The member zone's sections; those the shop doesn't show are null. */
class MemberZoneData {
    var card: CardItem? = null
    var memberCard: MemberCardItem? = null
    var deliveryStatus: DeliveryStatusData? = null
    /**
     * A different MemberCardItem type from the imported one on memberCard.
     */
    var loyaltyInfo: model.MemberCardItem? = null
    var settingHint: MemberZoneHint? = null
    var promotion: PromotionDiscountSection? = null
    var items: List<BrivaNorItemData> = emptyList()
    /** The shop's offer to bind LINE; null when there is none. */
    var lineBinding: linebinding.LineBindingOffer? = null

    /** The rows in order, ending with the footer spacer. */
    fun rows() = listOfNotNull<ListItem>(card, memberCard, deliveryStatus, loyaltyInfo, settingHint, promotion) + items + FooterItem()
}
