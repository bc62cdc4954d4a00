/*
 * Default presenter factory: builds a ProductCardPresenterImpl from the card's context and the
 * card itself.
 */
package backinstock.productcard

import cardview.ProductCardPresenterImpl

internal object ProductCardViewFactory : (BackInStockProductCardView) -> ProductCardPresenterImpl {
  override fun invoke(card: BackInStockProductCardView): ProductCardPresenterImpl {
    return ProductCardPresenterImpl(card.context, card)
  }
}
