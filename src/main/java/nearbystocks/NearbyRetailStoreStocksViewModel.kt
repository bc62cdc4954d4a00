/*
 * Fetches nearby stock data once per fetchStocks call and publishes each part in its own LiveData.
 * StocksObserver renders these fields by codes 0 to 6, which follow the order the fields are
 * declared in.
 */
package nearbystocks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import retailstore.NearbyStock
import retailstore.RetailStoreService

/** A product's stock in the current store and in the other stores nearby, from the shop server. */
class NearbyRetailStoreStocksViewModel : ViewModel() {
    val closeRetailStores = MutableLiveData<List<NearbyStock>>()
    val isHideCurrentRetailStore = MutableLiveData<Boolean>()
    val currentStoreName = MutableLiveData<String>()
    /** The current store's stock. */
    val stocks = MutableLiveData<Int>()
    val isShowProgress = MutableLiveData<Boolean>()
    val isEmpty = MutableLiveData<Boolean>()
    val productImage = MutableLiveData<String>()

    /**
     * Runs in viewModelScope, so it is cancelled together with the view model; any failure of the
     * request leaves data null.
     */
    fun fetchStocks(storeId: Int, salePageId: Int) = viewModelScope.launch {
        isShowProgress.value = true
        val data = runCatching { RetailStoreService.instance.getNearbyStocks(storeId, salePageId) }.getOrNull()?.Data
        isShowProgress.value = false
        // This is also true when the request failed, which hides the current store group.
        isHideCurrentRetailStore.value = data?.CurrentStoreName == null
        data?.CurrentStoreName?.let {
            currentStoreName.value = it
            stocks.value = data.CurrentStock
        }
        // A missing image leaves the previous one shown.
        data?.ProductImage?.let { productImage.value = it }
        // A failed request gives an empty list and sets isEmpty to true.
        closeRetailStores.value = data?.Stores.orEmpty()
        isEmpty.value = data?.Stores.isNullOrEmpty()
    }
}
