/*
 * Compares a discount type string with each fixed literal. Matching is case-sensitive, and a null
 * or unknown type makes every test false.
 */
package app.cytero

/** The coupon discount types (discountTypeDef). */
object ResizeImageUrls {
    @JvmStatic fun isDiscount(type: String?) = type == "Discount"
    @JvmStatic fun isDiscountNoLimit(type: String?) = type == "DiscountNoLimit"
    @JvmStatic fun isFixedPrice(type: String?) = type == "FixedPrice"
    @JvmStatic fun isPercentDiscount(type: String?) = type == "PercentDiscount"
    @JvmStatic fun isGift(type: String?) = type == "Gift"
}
