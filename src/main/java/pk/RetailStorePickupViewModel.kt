/*
 * Fetches pickup stores on the view model's scope, keeping the last keyword and area so every
 * search sends both. Each fetch cancels the job of the one before. Results fill stores and the two
 * visibility states; a failed fetch shows as an empty list and leaves loaded false, so
 * shouldRefresh stays true. showMap sends the current list through Event once.
 */
package pk

import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.store.DistanceComparator
import com.torlanix.data.model.newo2o.LocationListDataList
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retailstore.RetailStoreService
import store.StoreDatabase

/** The pickup stores from the shop server by keyword and area, domestic ones first, nearest first. */
class RetailStorePickupViewModel : ViewModel() {
    class State(val visible: Boolean)

    class ListState(val retailStoreList: List<Parcelable>)

    /** Hands each value only to the observers there when it was set. */
    class Event<T> : MutableLiveData<T>() {
        /**
         * Counts setValue calls; each wrapping observer compares it with the count it last passed
         * on.
         */
        private var sent = 0

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            // Starts at the current count, so an observer added after a value was set does not get
            // that value, unlike plain LiveData.
            var seen = sent
            super.observe(owner) {
                if (seen < sent) {
                    seen = sent
                    observer.onChanged(it)
                }
            }
        }

        override fun setValue(value: T) {
            // Raised before dispatch, so the wrappers see the new count when super.setValue calls
            // them.
            sent++
            super.setValue(value)
        }
    }

    val stores = MutableLiveData<List<LocationListDataList>>()
    /** The stores to show on the map. */
    val listState = Event<ListState>()
    val emptyState = MutableLiveData<State>()
    val recyclerVisibilityState = MutableLiveData<State>()
    private var keyword = ""
    private var areaId: Int? = null
    private var loaded = false
    private var job: Job? = null

    fun shouldRefresh() = !loaded

    fun fetchData() {
        job?.cancel()
        job = viewModelScope.launch {
            // runCatching turns any throwable from the request into null, so a failure reaches the
            // same steps below as a result.
            @Suppress("UNCHECKED_CAST")
            val list = runCatching { RetailStoreService.instance.getPickupStores(keyword, areaId).Data }.getOrNull()
                ?.sortedWith(DistanceComparator() as Comparator<LocationListDataList>)
            // Any response counts as loaded, even an empty one; only a failure leaves it false.
            loaded = list != null
            stores.value = list.orEmpty()
            // The two states are always opposite: a null or empty list shows the empty view and
            // hides the list.
            emptyState.value = State(list.isNullOrEmpty())
            recyclerVisibilityState.value = State(!list.isNullOrEmpty())
        }
    }

    fun searchByKeyword(keyword: String) {
        // Keyword and area persist across calls, so searching by one keeps the other's last value.
        this.keyword = keyword
        fetchData()
    }

    fun searchByArea(areaId: Int) {
        this.areaId = areaId
        fetchData()
    }

    fun showMap() {
        // Sends a snapshot of the stores now held, or an empty list before any load.
        listState.setValue(ListState(stores.value.orEmpty()))
    }

    fun selectStore(context: Context, store: LocationListDataList) = StoreDatabase.getInstance(context).setCurrentStore(store.LocationId, store.Name)
}
