/*
 * Promotion text settings for payment and shipping types; both carry an end time, a text list and
 * a colour, and the payment one adds its type and a link.
 */
package com.torlanix.data.model.shoppingcart.v4

import com.torlanix.data.model.gson.TorlanixDate

/** A payment type's promotion as the shop shows it until displayEndDateTime: tag and message texts, colour, link. */
class ShopPayTypeDisplaySettingDetail {
    var payTypeDef: String? = null
    var displayEndDateTime = TorlanixDate()
    var displayText: List<String> = emptyList()
    var colorCode: String? = null
    var linkUrl: String? = null
}

/** A shipping type's promotion, shown until displayEndDateTime. */
class ShopShippingTypeDisplaySettingDetail {
    var displayEndDateTime = TorlanixDate()
    var displayText: List<String> = emptyList()
    var colorCode: String? = null
}
