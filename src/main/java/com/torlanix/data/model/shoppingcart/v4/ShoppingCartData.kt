/*
 * Cart model: ShoppingCartData holds the items, the loyalty points and the missing-data flag; each
 * ShoppingCartItem carries its sale page, SKU, promotion, quantity, price and gifts.
 */
package com.torlanix.data.model.shoppingcart.v4

import java.math.BigDecimal

/** The member's cart: its items and the loyalty points it may use. */
class ShoppingCartData {
    var ShoppingCartId = 0
    var Items: List<ShoppingCartItem> = emptyList()
    var LoyaltyPoint: LoyaltyPoint? = null
    /** The member lacks data the shop requires for checking out. */
    var MemberDataMissing = false
}

/** A cart line; Temperature is Normal, Refrigerator or Freezer. */
class ShoppingCartItem {
    var SalePageId = 0
    var SkuId = 0
    var PromotionId = 0
    var PriceType = ""
    var Qty = 0
    var Title = ""
    /**
     * BigDecimal keeps prices exact; starts at zero.
     */
    var Price: BigDecimal = BigDecimal.ZERO
    var Temperature = "Normal"
    var SoldOut = false
    var Gifts: List<SalePageGiftList> = emptyList()
}

class SalePageGiftList {
    var Title = ""
    var SellingQty = 0
}

class LoyaltyPoint {
    var isUsing = false
    var Points = 0
}
