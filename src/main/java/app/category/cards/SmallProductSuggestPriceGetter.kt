/*
 * Looks up the suggested price TextView by id in a small product card's cardLayout on every
 * invoke.
 */
package app.category.cards

import android.widget.TextView
import app.context.IdRes
import com.torlanix.category.ui.SmallProductCardComponentView

class SmallProductSuggestPriceGetter(val view: SmallProductCardComponentView) :
  () -> TextView {
  override fun invoke(): TextView =
    view.cardLayout.findViewById(IdRes.product_card_suggest_price)
}
