/*
 * Shows recently viewed products. BrowsingHistory stores sale page ids as one comma-joined
 * preference string, and items() fetches them all in a single search request.
 */
package com.torlanix.category.salepagelisthistory

import android.content.Context
import com.torlanix.category.newcategory.CategoryProductAdapter
import com.torlanix.trace.TraceSalePageListFragment
import io.reactivex.Flowable
import product.ProductCardItem
import salepage.SalePageListMode
import search.SearchService

/** The products the member viewed, newest first, as a list or grid (argument listMode). */
class SalePageListHistoryFragment : TraceSalePageListFragment() {
    /**
     * Only an exact GRID argument gives the grid; missing arguments fall back to LIST.
     */
    override val viewType get() =
        if (arguments?.getSerializable("com.torlanix.extra.listMode") == SalePageListMode.GRID) CategoryProductAdapter.ViewType.GRID else CategoryProductAdapter.ViewType.LIST

    override fun items(): Flowable<List<ProductCardItem>> {
        val ids = BrowsingHistory.ids(requireContext())
        // An empty history emits an empty list without any request, and a null Data also becomes
        // empty.
        return if (ids.isEmpty()) Flowable.just(emptyList()) else SearchService.instance.salePagesByIds(ids.joinToString(",")).map { it.Data ?: emptyList() }
    }
}

/** The sale pages viewed, newest first, at most 30. */
object BrowsingHistory {
    private fun prefs(context: Context) = context.getSharedPreferences("com.torlanix.browsing.history", Context.MODE_PRIVATE)

    fun ids(context: Context) = prefs(context).getString("ids", null)?.split(',')?.map { it.toInt() } ?: emptyList()

    fun add(context: Context, salePageId: Int) {
        // Moves the id to the front and keeps at most 30: adding 3 to "5,3,8" stores "3,5,8".
        prefs(context).edit().putString("ids", (listOf(salePageId) + ids(context).filter { it != salePageId }).take(30).joinToString(",")).apply()
    }
}
