/*
 * Supplier returning the title TextView, found by id in the card's content view on every call.
 */
package cms.buyagain.card

import android.widget.TextView
import com.torlanix.cms.views.buyagain.CmsBuyAgainProductCardComponentView
import app.context.IdRes

internal class FindTitleLambda(
    private val view: CmsBuyAgainProductCardComponentView
) : () -> TextView {

    override fun invoke(): TextView = view.contentView.findViewById(IdRes.product_card_title)
}
