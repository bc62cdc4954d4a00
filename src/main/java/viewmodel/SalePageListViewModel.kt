/*
 * A view model that sends one analytics event per list update, and the factory that builds it with
 * its category data.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import salepagelist.CategoryGaData
import tracking.AnalyticsTracker

/** Reports each change of a category list's rows to analytics, as a list view of that category. */
class SalePageListViewModel(private val ga: CategoryGaData) : ViewModel() {
    /**
     * Each call sends a view_item_list event with the category's view name and tracking id;
     * repeats are not skipped, so every update is reported.
     */
    fun onListUpdated() = AnalyticsTracker.getInstance().trackEvent(ga.viewName, "view_item_list", ga.trackingId)
}

class SalePageListViewModelFactory(private val context: Context, private val ga: CategoryGaData) : ViewModelProvider.Factory {
    /**
     * modelClass is never checked: every request gets a SalePageListViewModel, so this factory
     * must only be asked for that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = SalePageListViewModel(ga) as T
}
