/*
 * Holds the search state for one keyword and pages its results from SearchRepository. initParams
 * sets the keyword. loadSearchResult fetches pages of PAGE items in the chosen order and category,
 * and posts each page, the total count or an error to LiveData; the category tree is fetched along
 * with the first page. loaded, total and loading together decide whether another page may start,
 * and every subscription goes into disposables, which are cleared with the view model.
 */
package ql

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torlanix.category.CategoryOrder
import com.torlanix.search.result.SearchLoadType
import com.torlanix.search.result.SearchResultFragmentArgument
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import oj.ProductCardConfig
import oj.ProductCardStore
import pl.CategoryRepository
import pl.SalePageRepository
import pl.SearchRepository
import product.ProductCardItem
import search.ClassTreeItem
import settings.MemberSettings
import tracking.AnalyticsTracker
import tracking.SearchTracker

/** The results of one keyword, page by page, in the chosen order and category. */
class SearchResultViewModel(app: Application, private val repository: SearchRepository) : AndroidViewModel(app) {
    val listingErrorStatus = MutableLiveData<String>()
    val productCardItems = MutableLiveData<List<ProductCardItem>>()
    val needVerifyOtp = MutableLiveData<Boolean>()
    val searchCount = MutableLiveData<Int>()
    val hotSuggest = MutableLiveData<List<String>>()
    val smartTagKeywords = MutableLiveData<List<String>>()
    val keywordProvider = MutableLiveData<String>()
    val recommendProducts = MutableLiveData<List<ProductCardItem>>()
    val selectedClassTree = MutableLiveData<ClassTreeItem?>()
    val orderText = MutableLiveData<String>()
    var classTree = emptyList<ClassTreeItem>()
        private set
    var order = CategoryOrder.Newest
        private set
    private var keyword: String? = null
    private var loaded = 0
    private var total = -1
    private var loading: Disposable? = null
    private val disposables = CompositeDisposable()

    fun initParams(argument: SearchResultFragmentArgument, productCardConfig: ProductCardConfig) {
        // Calling again with the current keyword changes nothing.
        if (argument.keyword == keyword) return
        keyword = argument.keyword
        keywordProvider.value = argument.keyword
        orderText.value = getApplication<Application>().getString(order.label)
    }

    fun setOrder(order: CategoryOrder) {
        this.order = order
        orderText.value = getApplication<Application>().getString(order.label)
    }

    /** NORMAL: the first page again; LOAD_MORE: the next, while more are left and none is loading. */
    fun loadSearchResult(type: SearchLoadType, byPartNumber: Boolean) {
        // Nothing loads until initParams has set a keyword.
        val keyword = keyword ?: return
        if (type == SearchLoadType.NORMAL) {
            // Disposing drops any page still in flight, so it cannot land after the reset.
            loading?.dispose()
            loading = null
            loaded = 0
            total = -1
        }
        // total starts at -1, so the first call never matches loaded at 0; after the last page,
        // loaded equals total and further LOAD_MORE calls stop.
        if (loading != null || loaded == total) return
        // The tree is fetched only with a first page while none is held; a failure is ignored and
        // the fetch is tried again with the next first page.
        if (loaded == 0 && classTree.isEmpty()) disposables.add(repository.classTree(keyword, byPartNumber).subscribe({ classTree = it }, {}))
        loading = repository.search(keyword, loaded, PAGE, order, selectedClassTree.value?.CategoryId, byPartNumber).subscribe({
            loading = null
            loaded += it.SalePageList.size
            // With TotalCount 7 and pages of 3, loaded goes 3, 6, 7 and then equals total. An
            // empty page ends paging at what has loaded, even if TotalCount says there are more.
            total = if (it.SalePageList.isEmpty()) loaded else it.TotalCount
            searchCount.value = it.TotalCount
            // Only this page is posted, not the pages before it.
            productCardItems.value = it.SalePageList
        }, {
            // Clearing loading lets a later call retry from the same offset.
            loading = null
            listingErrorStatus.value = it.message
        }).also { disposables.add(it) }
    }

    fun tagEvent(category: String, action: String, label: String) = AnalyticsTracker.getInstance().sendEvent(category, action, label)

    override fun onCleared() = disposables.clear()

    private companion object {
        // The number of items asked for in each search call.
        const val PAGE = 3
    }
}

class SearchResultViewModelFactory(private val app: Application, private val repository: SearchRepository) : ViewModelProvider.Factory {
    constructor(context: Context, tracker: SearchTracker) : this(context.applicationContext as Application,
        SearchRepository(ProductCardStore(), SalePageRepository(context), CategoryRepository(context), MemberSettings(context)))

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = SearchResultViewModel(app, repository) as T
}
