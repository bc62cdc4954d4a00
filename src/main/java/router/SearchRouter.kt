/*
 * Opens search results directly as an activity rather than through the router. It passes the
 * keyword, search type, shipping type and part-number flag as intent extras under fixed keys. A
 * null context opens nothing.
 */
package router

import android.content.Context
import android.content.Intent
import com.torlanix.search.SearchViewNavContentsActivity

object SearchRouter {
    /** The results of [keyword]. */
    fun openSearchResult(context: Context?, keyword: String, shippingType: String?, searchType: String, byPartNumber: Boolean) {
        context?.startActivity(Intent(context, SearchViewNavContentsActivity::class.java)
            .putExtra("com.torlanix.searchview.SEARCH_KEYWORD", keyword)
            .putExtra("com.torlanix.searchview.SEARCH_TYPE", searchType)
            .putExtra("com.torlanix.search.SHIPPING_TYPE", shippingType)
            .putExtra("com.torlanix.search.by.part.number", byPartNumber))
    }
}
