/*
 * Click handler that ignores the clicked view and forwards to the card's add-to-favourites button
 * through performFavoriteClick.
 */
package cms.buyagain.card

import android.view.View
import com.torlanix.cms.views.buyagain.CmsBuyAgainProductCardComponentView

internal class FavButtonClickAction(
    private val view: CmsBuyAgainProductCardComponentView
) : (View) -> Unit {

    override fun invoke(clickedView: View) {
        view.addToFavButton.performFavoriteClick()
    }
}
