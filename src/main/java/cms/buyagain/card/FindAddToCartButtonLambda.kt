/*
 * Supplier that looks up the add-to-cart button inside the card's content view by id on each call.
 */
package cms.buyagain.card

import android.view.View
import com.torlanix.cms.views.buyagain.CmsBuyAgainProductCardComponentView
import app.context.IdRes

internal class FindAddToCartButtonLambda(
    private val view: CmsBuyAgainProductCardComponentView
) : () -> View {

    override fun invoke(): View = view.contentView.findViewById(IdRes.product_card_add_to_shopping_cart)
}
