/*
 * Product page model: SalePageWrapper gathers stock, activities, pay and shipping types and
 * regular order data, with ShippingType, PayProfileType and ExtraInfo as its parts; lists start
 * empty. ProductTypeDef turns a type name into an enum value.
 */
package com.torlanix.data.model.salepagev2info

import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel
import com.torlanix.data.model.salepage.SalePageRegularOrder
import com.torlanix.data.model.shoppingcart.v4.ShopPayTypeDisplaySettingDetail
import com.torlanix.data.model.shoppingcart.v4.ShopShippingTypeDisplaySettingDetail
import productinfo.StockItem

/** The product page's data: the sale page, its activities, payment types and regular order. */
class SalePageWrapper {
    var stock = StockItem()
    var activities: List<ProductApplicableActivityDetailModel> = emptyList()
    var payProfileTypes: ArrayList<PayProfileType> = ArrayList()
    var freeShippingText: String? = null
    var notes: List<String> = emptyList()
    var regularOrder: SalePageRegularOrder? = null
    var payTypeDisplaySettings: List<ShopPayTypeDisplaySettingDetail> = emptyList()
    var shippingTypes: List<ShippingType> = emptyList()
    var overseaShipping = false
    /**
     * Read from stock on each access, so it follows a replaced stock item.
     */
    val statusDef get() = stock.statusDef
}

class ShippingType {
    var title: String? = null
    var displaySetting: ShopShippingTypeDisplaySettingDetail? = null
}

class PayProfileType {
    var payProfileTypeDef: String? = null
    var description: String? = null
    var declaration: String? = null
    var extraInfo: ExtraInfo? = null
}

class ExtraInfo {
    var customIconUrl: String? = null
}

enum class ProductTypeDef {
    Normal, Virtual;

    companion object {
        /**
         * Exact, case-sensitive name match; null or unknown names give Normal. E.g. "Virtual"
         * gives Virtual, "virtual" gives Normal.
         */
        fun from(def: String?) = entries.firstOrNull { it.name == def } ?: Normal
    }
}
