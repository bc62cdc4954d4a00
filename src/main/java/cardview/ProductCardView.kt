/*
 * Contract a product card fulfils for its presenter. The two buttons it exposes get click
 * listeners, and the function listeners are read when a button is tapped, with null meaning no
 * action.
 */
package cardview

import android.widget.TextView
import com.torlanix.productcard.view.component.ProductCardFavButton
import listener.ItemViewClickListener
import productinfo.ProductCardInfo

/** A product card: its buttons and the listeners of their taps. */
interface ProductCardView {
    val favoriteButton: ProductCardFavButton
    val addShoppingCartButton: TextView
    var itemViewClickListener: ItemViewClickListener?
    var onShoppingCartButtonClickListener: ((ProductCardInfo) -> Unit)?
    var onFavoriteButtonClickListener: ((ProductCardInfo) -> Unit)?
    fun setup(info: ProductCardInfo)
}
