/*
 * A mutable holder whose @JvmField fields are plain Java fields. Defaults are 0 and null, so a
 * null activityType matches neither Discount nor Gift.
 */
package com.torlanix.product.firstscreen.model

/** A promotion the product takes part in; a gift one shows its gift and how many are left. */
class ProductApplicableActivityDetailModel {
    enum class ActivityType { Discount, Gift }

    @JvmField var promotionId = 0
    @JvmField var title: String? = null
    @JvmField var tag: String? = null
    @JvmField var activityType: ActivityType? = null
    @JvmField var giftImageUrl: String? = null
    @JvmField var giftCount = 0
}
