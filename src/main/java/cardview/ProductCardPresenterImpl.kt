/*
 * Binds a product card to the shared ProductCardViewModel. bindViewModel hands
 * DataObserver.observe the model's items, the lifecycle owner, the card's index and setup. setup
 * fills the view and rewires both buttons to the product it receives. reset clears the observer.
 */
package cardview

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import observer.DataObserver
import observer.ItemsSource
import presenter.ProductCardPresenter
import productinfo.ProductCardInfo

/** The products of a list of cards, by index. */
class ProductCardViewModel : ViewModel() {
    /**
     * There is one instance per ViewModelStoreOwner, so every card bound to the same owner reads
     * this source.
     */
    val items = ItemsSource<Int, ProductCardInfo>()
}

/** Shows the product at the card's index of the owner's [ProductCardViewModel] and hands its button taps to the card's listeners. */
class ProductCardPresenterImpl(context: Context, private val view: ProductCardView) : ProductCardPresenter {
    private val observer = DataObserver<Int, ProductCardInfo>()

    override fun reset() = observer.clear()

    override fun bindViewModel(viewModelStoreOwner: ViewModelStoreOwner, lifecycleOwner: LifecycleOwner, index: Int) =
        observer.observe(ViewModelProvider(viewModelStoreOwner)[ProductCardViewModel::class.java].items, lifecycleOwner, index, ::setup)

    override fun setup(info: ProductCardInfo) {
        view.setup(info)
        // The card's listener is read at tap time, so a null one does nothing.
        view.favoriteButton.setOnClickListener { view.onFavoriteButtonClickListener?.invoke(info) }
        view.addShoppingCartButton.setOnClickListener { view.onShoppingCartButtonClickListener?.invoke(info) }
    }
}
