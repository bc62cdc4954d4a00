/*
 * A discount promotion: id, name, and start and end times as TorlanixDate values.
 */
package com.torlanix.data.model.promotion.discount

import com.torlanix.data.model.gson.TorlanixDate

class PromotionDiscountItem {
    var id = 0
    var name = ""
    var startDateTime = TorlanixDate()
    var endDateTime = TorlanixDate()
}
