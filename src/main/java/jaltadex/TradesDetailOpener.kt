/*
 * Opens the order detail screen for a chosen transaction. It builds an https redirect address on
 * the configured host from the order id, passes it through UrlBuilder.buildWithShopId, and routes
 * there from the fragment's activity.
 */
package jaltadex

import com.torlanix.base.router.args.MyTradesDetailFragmentArgs
import config.AppInfo
import config.UrlBuilder
import router.Router

class TradesDetailOpener(val view: JaltaDexView) : JaltaDexView.OrderDetailListener {

    override fun onOrderIdSelected(orderId: String) {
        val url = UrlBuilder.buildWithShopId(AppInfo.settings, StringBuilder().apply {
            append("https://")
            append(AppInfo.settings.getHost())
            append("/V2/LoyaltyPoint/TradesOrderDetailRedirect?orderId=")
            append(orderId)
            // The address ends with an empty shopId parameter before it goes to
            // UrlBuilder.buildWithShopId.
            append("&shopId=")
        })

        Router.build("com.torlanix.base.router.args.MyTradesDetailV2", MyTradesDetailFragmentArgs(url).toBundle()).navigate(view.fragment.activity, null)
    }
}
