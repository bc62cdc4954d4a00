/*
 * Finds the add-to-cart view by id inside a small list card's cardLayout, looking it up again on
 * each invoke.
 */
package app.category.cards

import android.view.View
import app.context.IdRes
import com.torlanix.category.ui.SmallListProductCardComponentView

class SmallListAddToCartGetter(val view: SmallListProductCardComponentView) :
  () -> View {
  override fun invoke(): View =
    view.cardLayout.findViewById(IdRes.product_card_add_to_shopping_cart)
}
