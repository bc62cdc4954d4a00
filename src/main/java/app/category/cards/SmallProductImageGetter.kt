/*
 * Returns the image pager view found by id inside a small product card's cardLayout, searching
 * again on every invocation.
 */
package app.category.cards

import app.context.IdRes
import com.torlanix.base.views.productinfo.ProductImagePagerView
import com.torlanix.category.ui.SmallProductCardComponentView

class SmallProductImageGetter(val view: SmallProductCardComponentView) :
  () -> ProductImagePagerView {
  override fun invoke(): ProductImagePagerView =
    view.cardLayout.findViewById(IdRes.product_card_product_img)
}
