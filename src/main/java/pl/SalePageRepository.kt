/*
 * Wraps the search service for one shop: sale pages by keyword, order and category, and the
 * category tree for a keyword. A missing Data field becomes an empty result rather than an error,
 * and both streams pass through ApiTransformer. SearchRepository only forwards each call to the
 * matching repository.
 */
package pl

import android.content.Context
import com.torlanix.category.CategoryOrder
import config.AppSession
import oj.ProductCardStore
import rx.ApiTransformer
import search.SearchResultData
import search.SearchService
import settings.MemberSettings

/** A page of the products a search finds. */
class SalePageRepository(context: Context) {
    /**
     * start and count set the window of results, e.g. 20 and 20 for the second page of 20; order
     * is sent as its api string and a null categoryId searches without one.
     */
    fun search(keyword: String, start: Int, count: Int, order: CategoryOrder, categoryId: Int?, partNumber: Boolean) =
        SearchService.instance.salePages(AppSession.shopId(), keyword, start, count, order.api, categoryId, partNumber)
            .map { it.Data ?: SearchResultData() }.compose(ApiTransformer())
}

/** The categories of the products a search finds (the filter's class tree). */
class CategoryRepository(context: Context) {
    /**
     * Always uses the shop id of the current session.
     */
    fun classTree(keyword: String, partNumber: Boolean) =
        SearchService.instance.classTree(AppSession.shopId(), keyword, partNumber).map { it.Data ?: emptyList() }.compose(ApiTransformer())
}

/** The search results' data: pages of results and their categories. */
class SearchRepository(store: ProductCardStore, private val salePages: SalePageRepository, private val categories: CategoryRepository, settings: MemberSettings) {
    fun search(keyword: String, start: Int, count: Int, order: CategoryOrder, categoryId: Int?, partNumber: Boolean) =
        salePages.search(keyword, start, count, order, categoryId, partNumber)

    fun classTree(keyword: String, partNumber: Boolean) = categories.classTree(keyword, partNumber)
}
