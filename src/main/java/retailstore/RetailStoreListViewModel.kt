/*
 * Keeps the retail store list screen's state as LiveData and fills it from RetailStoreService.
 * Loading the stores for an address and selecting one both go through call. call switches loading
 * on and off, reduces the answer to its data or an error message, and publishes stores, address
 * and empty. Selecting also saves the checked store's position through userData, or -1 when no
 * store comes back checked.
 */
package retailstore

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.torlanix.R
import com.torlanix.module.shoppingcart.data.Answer
import userdata.ImageSize

/** The pickup stores for a delivery address from the shop server, and ticking one of them. */
class RetailStoreListViewModel(app: Application, private val userData: ImageSize) : AndroidViewModel(app) {
    val stores = MutableLiveData<List<StoreItem>>()
    val loading = MutableLiveData(false)
    /** The server's or the load's error message; "" when the last call went through. */
    val error = MutableLiveData<String>()
    val empty = MutableLiveData<Boolean>()
    val address = MutableLiveData<String>()

    suspend fun loadStoreList(address: String, storeIndex: Int) = call { RetailStoreService.instance.getStoreList(address, storeIndex) }

    /** The ticked store's position is kept for the next time the list opens. */
    suspend fun selectStore(address: String, pickUpInStoreId: Int) =
        call { RetailStoreService.instance.selectStore(address, pickUpInStoreId) }?.let { data ->
            userData.setStoreIndex(data.Stores.indexOfFirst { it.isChecked })
        }

    /**
     * Must run on the main thread, because it sets LiveData values directly. A thrown exception
     * counts as a failed answer and does not propagate. The result is null on any failure, so
     * selectStore then saves nothing.
     */
    private suspend fun call(request: suspend () -> Answer<StoreList>): StoreList? {
        loading.value = true
        val answer = try {
            request()
        } catch (e: Exception) {
            null
        }
        loading.value = false
        // Only ReturnCode "API0001" with non-null Data counts as success. Any other code leaves
        // data null and sets the error, even when Data is present.
        val data = answer?.Data?.takeIf { answer.ReturnCode == "API0001" }
        error.value = if (data != null) "" else answer?.Message ?: getApplication<Application>().getString(R.string.retail_store_list_load_error)
        // On failure, stores and address keep their previous values; only error and empty change.
        data?.let {
            stores.value = it.Stores
            address.value = it.Address
        }
        empty.value = data?.Stores.isNullOrEmpty()
        return data
    }
}
