/*
 * Hands out one shared object that reads the shop id from config.AppSession.
 */
package shopinfo

import android.content.Context

object ShopInfoProvider {
    fun get(context: Context) = this
    fun getShopId(): Int? = config.AppSession.shopId()
}
