/*
 * Publishes the store's cards as LiveData; nothing is posted until refreshItems copies the card
 * map's values in its iteration order.
 */
package uj

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import oj.ProductCardStore
import product.ProductCardItem

/** The cards of a product list's store. */
class ProductListViewModel(private val store: ProductCardStore) : ViewModel() {
    val items = MutableLiveData<List<ProductCardItem>>()

    fun refreshItems() {
        // Uses setValue, so this must be called on the main thread.
        items.value = store.cardItems.values.toList()
    }
}

class ProductListViewModelFactory(context: Context, private val store: ProductCardStore) : ViewModelProvider.Factory {
    /**
     * Returns the view model for the store, whatever class is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = ProductListViewModel(store) as T
}
