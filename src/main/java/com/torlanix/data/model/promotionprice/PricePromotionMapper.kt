/*
 * Works out the prices shown for a product's SKUs under timed promotions. mapSkuPromotionPrice
 * keeps, per SKU, the promotions that fit its id, the time and the member, takes the cheapest, and
 * gathers the prices with their min and max and the suggested price range into
 * SkuPromotionPriceInfo.
 */
package com.torlanix.data.model.promotionprice

import java.math.BigDecimal

data class SkuProperty(val skuId: Int, val price: BigDecimal, val suggestPrice: BigDecimal)

class SkuPriceInfo(val skuProperties: List<SkuProperty>)

/** A promotion price of one SKU, in force from [startTime] to [endTime]; [memberCollectionId] limits it to members of that collection. */
class SkuPricePromotion {
    var skuId = 0
    var price: BigDecimal = BigDecimal.ZERO
    var label: String? = null
    var startTime = 0L
    var endTime = Long.MAX_VALUE
    var memberCollectionId: String? = null

    /**
     * Returns this same instance, not a copy.
     */
    fun toSkuPricePromotion() = this
}

class SkuPromotionPriceInfo(
    val prices: List<BigDecimal>,
    val minPrice: BigDecimal,
    val maxPrice: BigDecimal,
    val minSuggestPrice: BigDecimal,
    val maxSuggestPrice: BigDecimal,
    val label: String?,
)

class PricePromotionMapper {
    /** Each SKU's price after its lowest promotion in force at [now] for this member; the label is the applied promotion's. */
    fun mapSkuPromotionPrice(info: SkuPriceInfo, memberCollectionIds: List<String>, promotions: List<SkuPricePromotion>, now: Long, user: String?): SkuPromotionPriceInfo {
        var label: String? = null
        val prices = info.skuProperties.map { sku ->
            val promotion = promotions.filter {
                // Start and end are inclusive and only a strictly cheaper price counts; a
                // member-only one also needs a user and its id in the list. E.g. price 100, 90
                // open to all, 80 for collection A: a user in A gets 80, anyone else 90.
                it.skuId == sku.skuId && now in it.startTime..it.endTime && it.price < sku.price &&
                    (it.memberCollectionId == null || user != null && it.memberCollectionId in memberCollectionIds)
            }.minByOrNull { it.price }
            // Runs once per SKU, so the last SKU that has a promotion decides the label.
            if (promotion != null) label = promotion.label
            promotion?.price ?: sku.price
        }
        val suggest = info.skuProperties.map { it.suggestPrice }
        // Needs at least one SKU: min and max of an empty list throw NoSuchElementException.
        return SkuPromotionPriceInfo(prices, prices.min(), prices.max(), suggest.min(), suggest.max(), label)
    }
}
