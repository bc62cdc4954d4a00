/*
 * Supplier that finds the favourite-button background ConstraintLayout in the card's content view
 * by id; the lookup repeats on every invocation.
 */
package cms.buyagain.card

import androidx.constraintlayout.widget.ConstraintLayout
import com.torlanix.cms.views.buyagain.CmsBuyAgainProductCardComponentView
import app.context.IdRes

internal class FindFavBackgroundLambda(
    private val view: CmsBuyAgainProductCardComponentView
) : () -> ConstraintLayout {

    override fun invoke(): ConstraintLayout = view.contentView.findViewById(IdRes.product_card_fav_bg)
}
