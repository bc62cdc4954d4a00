/*
 * Declares the shop API's search endpoints for Retrofit, some as RxJava Observable and some as
 * Flowable, with one lazily built instance on the shop API host. The two data sources read hot
 * keywords and suggestions through a helper that unwraps Answer.Data and moves the work off the
 * main thread. SearchRepository hands those two streams to its callers. Suggestions,
 * SearchResultData and ClassTreeItem carry the answers' data.
 */
package search

import android.content.Context
import com.torlanix.category.CategoryOrder
import com.torlanix.module.shoppingcart.data.Answer
import com.torlanix.retrofit.ApiClients
import config.AppSession
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import product.ProductCardItem
import retrofit2.http.GET
import retrofit2.http.Query
import settings.MemberSettings
import tracking.SearchTracker

/** The shop API's search calls, and the favourites and products by id the lists show. */
interface SearchService {
    @GET("webapi/Search/GetHotKeywords")
    fun hotKeywords(@Query("shopId") shopId: Int): Observable<Answer<List<String>>>

    @GET("webapi/Search/GetSuggestions")
    fun suggestions(@Query("shopId") shopId: Int, @Query("keyword") keyword: String): Observable<Answer<Suggestions>>

    /**
     * Retrofit drops a null categoryId from the query string.
     */
    @GET("webapi/Search/GetSalePageList")
    fun salePages(@Query("shopId") shopId: Int, @Query("keyword") keyword: String, @Query("startIndex") startIndex: Int, @Query("maxCount") maxCount: Int,
                  @Query("orderBy") orderBy: String, @Query("categoryId") categoryId: Int?, @Query("partNumber") partNumber: Boolean): Flowable<Answer<SearchResultData>>

    @GET("webapi/Search/GetClassTree")
    fun classTree(@Query("shopId") shopId: Int, @Query("keyword") keyword: String, @Query("partNumber") partNumber: Boolean): Flowable<Answer<List<ClassTreeItem>>>

    @GET("webapi/Trace/GetList")
    fun traces(@Query("shopId") shopId: Int): Flowable<Answer<List<ProductCardItem>>>

    @GET("webapi/Search/GetSalePagesByIds")
    fun salePagesByIds(@Query("ids") ids: String): Flowable<Answer<List<ProductCardItem>>>

    companion object {
        val instance: SearchService by lazy { ApiClients.retrofit(AppSession.shopApiHost()).create(SearchService::class.java) }
    }
}

class Suggestions {
    var Keywords = emptyList<String>()
    var PartNumbers = emptyList<String>()
}

class SearchResultData {
    var TotalCount = 0
    var SalePageList = emptyList<ProductCardItem>()
}

/** A category of the products found, with how many. */
class ClassTreeItem {
    var CategoryId = 0
    var Name = ""
    var Count = 0
}

/**
 * RxJava 2's map must not return null, so a missing Data emits the given empty value instead. The
 * request runs on io, and results arrive on the main thread.
 */
private fun <T> Observable<Answer<T>>.data(empty: T) = map { it.Data ?: empty }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** The search page's hot keywords. */
class SearchPageDataSource(context: Context) {
    // Uses the current shop's id; an empty list stands in when the answer has no data.
    fun hotKeywords() = SearchService.instance.hotKeywords(AppSession.shopId()).data(emptyList())
}

/** Keywords and part numbers for typed text. */
class SearchKeywordDataSource(context: Context) {
    /**
     * An empty Suggestions, with no keywords or part numbers, stands in when the answer has no
     * data.
     */
    fun suggestions(keyword: String) = SearchService.instance.suggestions(AppSession.shopId(), keyword).data(Suggestions())
}

/** The search page's data: hot keywords, and suggestions for typed text. */
class SearchRepository(tracker: SearchTracker, private val page: SearchPageDataSource, private val keywords: SearchKeywordDataSource, val settings: MemberSettings) {
    fun loadSearchPage() = page.hotKeywords()

    fun suggest(keyword: String) = keywords.suggestions(keyword)
}
