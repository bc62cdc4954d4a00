/*
 * Supplier returning the price TextView, looked up by id in the card's content view on each call.
 */
package cms.buyagain.card

import android.widget.TextView
import com.torlanix.cms.views.buyagain.CmsBuyAgainProductCardComponentView
import app.context.IdRes

internal class FindPriceLambda(
    private val view: CmsBuyAgainProductCardComponentView
) : () -> TextView {

    override fun invoke(): TextView = view.contentView.findViewById(IdRes.product_card_price)
}
