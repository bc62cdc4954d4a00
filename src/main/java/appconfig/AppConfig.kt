/*
 * Exposes the shop id from config.AppSession through a companion function.
 */
package appconfig

class AppConfig {
    companion object {
        fun getShopId() = config.AppSession.shopId()
    }
}
