/*
 * Hands a tap to the card's item click listener, passing the card; a null listener does nothing.
 */
package click

import android.view.View
import backinstock.productcard.BackInStockProductCardView

/** A tap on the card's image: the card's item click. */
class CloseClickListener(private val card: BackInStockProductCardView) : View.OnClickListener {
    override fun onClick(v: View) {
        card.itemViewClickListener?.onItemViewClick(card)
    }
}
