/*
 * Returns the favorite button found by id in a small list card's cardLayout, with a fresh lookup
 * on every call.
 */
package app.category.cards

import app.context.IdRes
import com.torlanix.base.views.custom.FavoriteButton
import com.torlanix.category.ui.SmallListProductCardComponentView

class SmallListFavButtonGetter(val view: SmallListProductCardComponentView) :
  () -> FavoriteButton {
  override fun invoke(): FavoriteButton =
    view.cardLayout.findViewById(IdRes.product_card_fav_button)
}
