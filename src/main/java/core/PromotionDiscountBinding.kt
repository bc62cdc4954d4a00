/*
 * An eager singleton: one instance is created with the class and shared through getInstance. The
 * template stays null until something assigns it.
 */
package core

import com.torlanix.data.model.shopapp.home.ShopHomeTemplate

/** Holds the shop home template the app parsed at start. */
class PromotionDiscountBinding private constructor() {
    var shopHomeTemplate: ShopHomeTemplate? = null

    companion object {
        private val instance = PromotionDiscountBinding()

        @JvmStatic
        fun getInstance(): PromotionDiscountBinding = instance
    }
}
