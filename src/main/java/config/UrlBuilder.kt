/*
 * Appends the shop id to the given builder, which changes it, and returns the resulting string.
 */
package config

object UrlBuilder {
    /** [url], which ends in its shopId parameter, with the shop's id. */
    fun buildWithShopId(settings: HostConfig, url: StringBuilder) = url.append(settings.getShopId()).toString()
}
