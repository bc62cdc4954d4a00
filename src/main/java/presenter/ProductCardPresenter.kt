/*
 * A product card's presenter: set up from product info, bound by list position to an owner's view
 * models and lifecycle, and reset.
 */
package presenter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import productinfo.ProductCardInfo

interface ProductCardPresenter {
    fun reset()
    /** Binds the card to the product at [index] of the owner's list. */
    fun bindViewModel(viewModelStoreOwner: ViewModelStoreOwner, lifecycleOwner: LifecycleOwner, index: Int)
    fun setup(info: ProductCardInfo)
}
