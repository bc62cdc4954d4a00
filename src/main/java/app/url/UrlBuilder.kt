/*
 * Builds the overseas shipping page URL from the web host and query values; the checkout flag
 * prints as true or false.
 */
package app.url

import config.AppSession

object UrlBuilder {
    /** The shop's overseas shipping page. */
    fun getOverseaShippingUrl(companyId: Int, shopId: Int, isEnableCheckOut: Boolean) =
        AppSession.baseUrl(AppSession.webHost()) + "v2/shipping/oversea?companyId=$companyId&shopId=$shopId&checkout=$isEnableCheckOut"
}
