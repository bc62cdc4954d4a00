/*
 * Holds the category list's sort orders and a process-wide cache of category heads, keyed by
 * category id.
 */
package com.torlanix.category

import app.R
import presenter.CategoryHead

/** The orders a category list can show its sale pages in; the name is the server's orderBy. */
enum class OrderType(val resourceId: Int) {
    Sales(R.string.order_sales), Newest(R.string.order_newest), PriceAsc(R.string.order_price_asc), PriceDesc(R.string.order_price_desc);

    companion object {
        /**
         * Matches names ignoring case, so "priceasc" gives PriceAsc; null or an unknown name gives
         * null.
         */
        fun getByOrderType(type: String?) = entries.firstOrNull { it.name.equals(type, true) }
    }
}

/** Head data of the categories shown, by category id; a pull-to-refresh empties it. */
object CategoryCache {
    /**
     * A single HashMap shared by every screen, living as long as the process unless it is emptied.
     */
    val items = HashMap<Int, CategoryHead>()
}
