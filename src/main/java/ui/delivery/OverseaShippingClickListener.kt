/*
 * On each click, builds the overseas shipping URL from the session's company id, the shop id and
 * the checkout flag, then opens it with the owning view's context.
 */
package ui.delivery

import android.view.View
import app.navigation.Navigator
import app.session.AppSession
import app.url.UrlBuilder

class OverseaShippingClickListener(
    private val shopId: Int,
    private val isEnableCheckOut: Boolean,
    private val payAndDeliverView: PayAndDeliverView
) : View.OnClickListener {

    override fun onClick(view: View) {
        val url = UrlBuilder.getOverseaShippingUrl(
            AppSession.getCompanyId(),
            shopId,
            isEnableCheckOut
        )
        Navigator.openUrl(payAndDeliverView.mContext, url, true)
    }
}
