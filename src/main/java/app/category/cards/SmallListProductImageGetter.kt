/*
 * Returns the small product image view found by id inside a small list card's cardLayout,
 * repeating the lookup on every call.
 */
package app.category.cards

import app.context.IdRes
import com.torlanix.base.views.productinfo.ProductInfoSmallImageView
import com.torlanix.category.ui.SmallListProductCardComponentView

class SmallListProductImageGetter(val view: SmallListProductCardComponentView) :
  () -> ProductInfoSmallImageView {
  override fun invoke(): ProductInfoSmallImageView =
    view.cardLayout.findViewById(IdRes.product_card_product_img)
}
