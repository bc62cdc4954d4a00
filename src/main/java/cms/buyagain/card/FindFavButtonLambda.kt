/*
 * Supplier returning the card's FavoriteButton, found by id in its content view each time it is
 * called.
 */
package cms.buyagain.card

import com.torlanix.base.views.custom.FavoriteButton
import com.torlanix.cms.views.buyagain.CmsBuyAgainProductCardComponentView
import app.context.IdRes

internal class FindFavButtonLambda(
    private val view: CmsBuyAgainProductCardComponentView
) : () -> FavoriteButton {

    override fun invoke(): FavoriteButton = view.contentView.findViewById(IdRes.product_card_fav_button)
}
