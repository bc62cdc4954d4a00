/*
 * Reads the stored promo code and its pool group id from a private preferences file, giving null
 * for either one when it is not stored; this class only reads them.
 */
package promo

import android.content.Context

/** The promo code the member entered, and its code pool group, kept for checkout. */
class PromoCodeStorage(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.promo", Context.MODE_PRIVATE)

    fun getPromoCode(): String? = prefs.getString("promo_code", null)

    fun getPromoCodePoolGroupId(): String? = prefs.getString("promo_code_pool_group_id", null)
}
