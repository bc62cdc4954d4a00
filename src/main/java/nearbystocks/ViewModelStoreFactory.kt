/*
 * Returns a new nearby-stocks view model whatever class is requested.
 */
package nearbystocks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelStoreFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = NearbyRetailStoreStocksViewModel() as T
}
