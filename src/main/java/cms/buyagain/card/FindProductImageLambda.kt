/*
 * Supplier returning the card's ProductImagePagerView, looked up by id in its content view each
 * time; the result is not cached.
 */
package cms.buyagain.card

import com.torlanix.base.views.productinfo.ProductImagePagerView
import com.torlanix.cms.views.buyagain.CmsBuyAgainProductCardComponentView
import app.context.IdRes

internal class FindProductImageLambda(
    private val view: CmsBuyAgainProductCardComponentView
) : () -> ProductImagePagerView {

    override fun invoke(): ProductImagePagerView = view.contentView.findViewById(IdRes.product_card_product_img)
}
