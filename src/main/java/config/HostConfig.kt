/*
 * Forwards to AppSession. provider is this object itself, for callers that ask for a provider.
 */
package config

/** The shop's web host (its pages) and id. */
object HostConfig {
    val provider = this

    fun getHost() = AppSession.webHost()

    fun getShopId() = AppSession.shopId()
}
