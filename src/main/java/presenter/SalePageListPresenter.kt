/*
 * Loads a shop category's list: CategoryService fetches its head and pages of sale pages, the data
 * sources cache the head and hold the pages loaded, and the presenter runs loads as coroutines on
 * its scope. InitialLoadCoroutine fetches head and first page, replaces the held list and drives
 * the view through layout, header, banners, sub-categories, navigation, smart-tag filter and
 * optional recommendations. LoadMoreCoroutine appends a later page at an offset. Both go through
 * LoadCoroutine, which shows errors as a message and hides progress. The presenter's sub-category,
 * order and filter state decide what each page request asks for.
 */
package presenter

import android.content.Context
import app.R
import app.category.cards.ItemIdPredicate
import app.context.AppContextHolder
import com.torlanix.category.CategoryCache
import com.torlanix.category.OrderType
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.graphql.api.Android_smartTagDataQuery
import com.torlanix.module.shoppingcart.data.Answer
import com.torlanix.retrofit.ApiClients
import com.torlanix.retrofit.TorlaNixApiClient
import deeplink.DeepLinkAction
import filter.FilterOption
import filter.FilterPresenter
import filter.FilterState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listing.ListingView
import navitem.NavBarItem
import promotion.PromotionBanner
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import salepage.SalePageItem
import salepagelist.CategoryGaData
import salepagelist.RecommendAWrapper
import salepagelist.RecommendBWrapper
import salepagelist.RecommendResult
import subcategory.SubCategoryItem
import session.UserSession
import java.io.IOException

/** The shop's category lists: a category's head data and pages of its sale pages (category 0: the whole shop's). */
interface CategoryService {
    @GET("webapi/Category/GetHead/{id}")
    suspend fun head(@Path("id") id: Int): Answer<CategoryHead>

    /**
     * Null order, price or tag arguments are left out of the query by Retrofit.
     */
    @GET("webapi/Category/GetSalePageList/{id}")
    suspend fun salePages(
        @Path("id") id: Int, @Query("startIndex") start: Int, @Query("maxCount") count: Int, @Query("orderBy") orderBy: String?,
        @Query("minPrice") minPrice: String?, @Query("maxPrice") maxPrice: String?, @Query("tag") tag: String?,
    ): Answer<SalePagePage>

    @GET("webapi/Category/GetTagSalePageList")
    suspend fun tagSalePages(@Query("keys") keys: String): Answer<List<SalePageItem>>

    companion object {
        // Created on first use with the shop API host known at that moment; later host changes do
        // not reach it.
        val instance: CategoryService by lazy { ApiClients.retrofit(config.AppSession.shopApiHost()).create(CategoryService::class.java) }
    }
}

/**
 * Turns an Answer without Data into an IOException carrying the server message, so callers get
 * data or a failure; LoadCoroutine shows that message.
 */
fun <T> Answer<T>.data() = Data ?: throw IOException(Message)

/**
 * SubCategories, Banners and NavBar default to empty lists, so InitialLoadCoroutine tests and
 * passes them without null checks.
 */
class CategoryHead {
    var Name = ""
    var ShowMode = ""
    var LayoutMode = ""
    var SubCategoryType = 0
    var Header: LayoutTemplateData? = null
    var SubCategories: List<SubCategoryItem> = emptyList()
    var Banners: List<PromotionBanner> = emptyList()
    var NavBar: List<NavBarItem> = emptyList()
}

/**
 * TotalSize counts results across all pages; the presenter compares it with the items held to tell
 * whether more remain.
 */
class SalePagePage {
    var TotalSize = 0
    var SalePageList: List<SalePageItem> = emptyList()
}

/**
 * InitialLoadCoroutine calls most of these in one pass once head and first page have arrived;
 * LoadMoreCoroutine only appends.
 */
interface SalePageListView : ListingView {
    fun hideFloatingToolbox()
    fun loadSalePages(pageType: String, sortType: String, minPrice: Double?, maxPrice: Double?, efficacyType: String)
    fun onPageDataUpdated(wrapper: RecommendAWrapper)
    fun onSubCategoryLoaded(wrapper: RecommendBWrapper)
    fun appendSalePages(salepageList: List<SalePageItem>)
    fun launchAction(action: DeepLinkAction)
    fun applyLayoutMode(categoryName: String, showMode: String, layoutMode: String)
    fun setOrderBy(action: OrderType?, orderDirection: Boolean)
    fun updateFilterButton(isClickable: Boolean, filteredProductCount: Int)
    fun onHeadDataLoaded(data: LayoutTemplateData?, bannerData: List<SalePageItem>, urlTracking: RecommendAWrapper?)
    fun updateBannerFlags(bannerData: List<PromotionBanner>)
    fun showSubCategories(subCategoryList: List<SubCategoryItem>, type: Int)
    fun showSmartTags(allTags: List<Android_smartTagDataQuery.Tag>)
    fun setNavBarItems(categories: List<NavBarItem>, selectCategoryId: Int)
}

/** A category's head data, kept in CategoryCache. */
class CategoryDataSource(context: Context, private val categoryId: String) {
    /**
     * Only the first call for an id reaches the server; later calls reuse CategoryCache.items. A
     * failed fetch throws from data() and caches nothing. categoryId must be a decimal integer, or
     * toInt throws.
     */
    suspend fun head() = CategoryCache.items.getOrPut(categoryId.toInt()) { CategoryService.instance.head(categoryId.toInt()).data() }

    /**
     * Runs the blocking GraphQL request on the IO dispatcher; if the stream ends empty,
     * blockingFirst returns the given response with no data, and any missing level yields no tags.
     */
    suspend fun smartTags(): List<Android_smartTagDataQuery.Tag> = withContext(Dispatchers.IO) {
        TorlaNixApiClient.requestWithPrimaryOrBackup(Android_smartTagDataQuery(categoryId.toInt())).blockingFirst(y.GraphQlResponse(null, emptyList()))
    }.data?.smartTags?.firstOrNull()?.tags.orEmpty()
}

/** Pages of a category's sale pages in an order, through a filter. */
class FilterDataSource(context: Context) {
    /**
     * Every page asks for pageSize items, e.g. start 40 with size 20 gives items 40 to 59; the
     * filter's price range and tag pass as they stand.
     */
    suspend fun salePages(categoryId: Int, start: Int, order: OrderType?, option: FilterOption) = CategoryService.instance
        .salePages(categoryId, start, SalePageListDataSources.pageSize, order?.name, option.minPrice, option.maxPrice, option.selectedTag).data()
}

/** The list's sources and the sale pages loaded so far. */
class SalePageListDataSources(val userSession: UserSession, val category: CategoryDataSource, val filter: FilterDataSource) {
    /**
     * The one list both loads share: an initial load replaces it, each later page appends.
     */
    private val salePages = mutableListOf<SalePageItem>()

    fun getSalePages(): MutableList<SalePageItem> = salePages

    companion object {
        /**
         * Shared by all lists, so changing it changes the size of every later request.
         */
        var pageSize = 20
    }
}

/** Loads a category list: head data and first page, then more pages (the coroutines below). */
class SalePageListFragmentPresenter(
    val view: SalePageListView,
    val listType: Int,
    val categoryId: Int,
    var orderType: OrderType?,
    val shopId: Int?,
    val dataSources: SalePageListDataSources,
    val ga: CategoryGaData,
) : FilterPresenter {
    var job: Job? = null
    var scope: CoroutineScope? = null
    var filterState = FilterState()
    override var filterOptions = emptyMap<String, FilterOption>()
    /**
     * Set at the start of each initial load, whether or not that load succeeds.
     */
    var isFilterInitialized = false
    /**
     * LoadMoreCoroutine clears this whether its page arrives or fails.
     */
    var isLoadingMore = false
    /**
     * The server's total for the current query, refreshed by every page.
     */
    var totalCount = 0

    /** The sub-category chosen, whose sale pages are listed in place of the whole category's. */
    var subCategoryId: Int? = null

    /**
     * Shows progress only when no page load runs and fewer items are held than the total; e.g. 40
     * held of 57 shows it, 57 of 57 does not.
     */
    fun onLoadMoreRequested() {
        if (!isLoadingMore && dataSources.getSalePages().size < totalCount) view.showProgress()
    }

    /** Whether recommended sale pages follow the list (asked for by the first load). */
    var loadRecommend = false

    fun reload() {
        // Passes first as false, so the caller shows progress; the recommendation choice of the
        // load before is repeated, and nothing runs while scope is null.
        scope?.launch(block = InitialLoadCoroutine(false, null, this, loadRecommend))
    }

    fun selectSubCategory(id: Int) {
        // Later pages and reloads request this sub-category instead of categoryId; head data still
        // comes from the category's own id.
        subCategoryId = id
        view.showProgress()
        reload()
    }
}

/** A load that shows its error as a message and ends with the progress hidden. */
abstract class LoadCoroutine(protected val presenter: SalePageListFragmentPresenter) : suspend (CoroutineScope) -> Unit {
    protected abstract suspend fun load()

    /**
     * CancellationException is rethrown so cancelling the scope ends the load. Any other
     * exception, e.g. the server text from data(), becomes a message, and after a success or a
     * shown error progress is hidden.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            load()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            presenter.view.showMessage(e.message.orEmpty())
        }
        presenter.view.hideProgress()
    }

    /**
     * Requests the chosen sub-category if any, else the category, with the presenter's current
     * order and selected filter option.
     */
    protected suspend fun page(start: Int) = presenter.dataSources.filter.salePages(presenter.subCategoryId ?: presenter.categoryId, start, presenter.orderType, presenter.filterState.selectedOption)
}

/**
 * Fetches head and then first page one after the other; a failure in either stops before the list
 * or view changes.
 */
class InitialLoadCoroutine(private val first: Boolean, unused: Any?, presenter: SalePageListFragmentPresenter, private val loadRecommend: Boolean) : LoadCoroutine(presenter) {
    override suspend fun load() {
        presenter.isFilterInitialized = true
        val view = presenter.view
        if (first) view.showProgress()
        val head = presenter.dataSources.category.head()
        val page = page(0)
        val option = presenter.filterState.selectedOption
        // Both requests have succeeded by here, so a failed reload leaves the old items and total
        // in place.
        presenter.totalCount = page.TotalSize
        presenter.dataSources.getSalePages().run { clear(); addAll(page.SalePageList) }
        view.applyLayoutMode(head.Name, head.ShowMode, head.LayoutMode)
        view.setOrderBy(presenter.orderType, false)
        view.onHeadDataLoaded(head.Header, page.SalePageList, null)
        view.updateBannerFlags(head.Banners)
        // Shown only when present, each copied with selected true when its id is the chosen
        // sub-category.
        if (head.SubCategories.isNotEmpty()) view.showSubCategories(head.SubCategories.map { it.copy(selected = it.id == presenter.subCategoryId) }, head.SubCategoryType)
        view.setNavBarItems(head.NavBar, presenter.categoryId)
        // Tags are fetched after the list is shown; below, tags lacking a name or keys are dropped
        // and a repeated name keeps its last tag, e.g. keys a and b give the option tag "a,b".
        val tags = presenter.dataSources.category.smartTags()
        // the filter offers the category's smart tags, each by all its keys
        presenter.filterOptions = tags.filter { it.name != null && !it.keys.isNullOrEmpty() }.associate { it.name!! to FilterOption(selectedTag = it.keys!!.joinToString(",")) }
        // A filter counts as applied when any of min price, max price or tag is set.
        val filtered = option.minPrice != null || option.maxPrice != null || option.selectedTag != null
        // The button is clickable when a filter is applied or tags exist; the count is the total
        // only while filtered, e.g. a tag set and 57 results gives 57, no filter gives 0.
        view.updateFilterButton(filtered || presenter.filterOptions.isNotEmpty(), if (filtered) presenter.totalCount else 0)
        view.showSmartTags(tags)
        presenter.loadRecommend = loadRecommend
        // Sends a loading marker first, then up to four best sellers from the first page of
        // category 0 that are not already on this category's first page.
        if (loadRecommend) {
            view.onSubCategoryLoaded(RecommendBWrapper(true))
            val best = presenter.dataSources.filter.salePages(0, 0, OrderType.Sales, FilterOption()).SalePageList.filter { page.SalePageList.none(ItemIdPredicate(it.itemId)::test) }
            view.onSubCategoryLoaded(RecommendBWrapper(false, RecommendResult(AppContextHolder.getResources().getString(R.string.salepage_recommend), best.take(4))))
        }
    }
}

/**
 * Shows no progress at its start; the finally clears isLoadingMore even when the page fails, so a
 * later load can try again.
 */
class LoadMoreCoroutine(first: Boolean, unused: Any?, presenter: SalePageListFragmentPresenter, private val offset: Int) : LoadCoroutine(presenter) {
    override suspend fun load() {
        try {
            val page = page(offset)
            // The total is refreshed from each page, so the remaining-items check follows the
            // server's latest count.
            presenter.totalCount = page.TotalSize
            presenter.dataSources.getSalePages().addAll(page.SalePageList)
            presenter.view.appendSalePages(page.SalePageList)
        } finally {
            presenter.isLoadingMore = false
        }
    }
}
