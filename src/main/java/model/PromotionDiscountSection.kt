/*
 * Row data whose promotions sit at promotionDiscount.data.promotionList; every level starts
 * non-null and the list starts empty, so readers need no null checks.
 */
package model

import com.torlanix.data.model.promotion.discount.PromotionDiscountItem
import listitem.ListItem

/** The member zone's promotion section and the shop's promotions. */
class PromotionDiscountSection : ListItem {
    var title = ""
    var subtitle = ""
    var promotionDiscount = PromotionDiscount()

    class PromotionDiscount {
        var data = Data()
    }

    class Data {
        var promotionList: List<PromotionDiscountItem> = emptyList()
    }
}
