/*
 * Holds a product list's cards keyed by id in insertion order, along with its screen name, card
 * style and load-more item; ProductCardConfig always reports style 0.
 */
package oj

import android.content.Context
import product.ProductCardItem
import vn.LoadMoreItem

/** The cards a product list shows, by id, with its screen name and card style. */
class ProductCardStore {
    val cardItems = LinkedHashMap<Int, ProductCardItem>()
    var viewName = ""
    var displayType = 0
    private var loadMore: LoadMoreItem? = null

    fun setLoadMoreItem(item: LoadMoreItem) {
        loadMore = item
    }
}

/** The shop's product card style (0: the standard card). */
class ProductCardConfig(context: Context) {
    fun getDisplayType() = 0
}
