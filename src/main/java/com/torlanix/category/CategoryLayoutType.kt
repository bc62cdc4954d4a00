/*
 * Holds the product-list layouts and the sort orders, each order with the value sent to the server
 * and a label resource.
 */
package com.torlanix.category

import com.torlanix.R

/** How a product list shows its cards. */
enum class CategoryLayoutType { LARGE, GRID, LIST }

/** A product list's order: its API value and label. */
enum class CategoryOrder(val api: String, val label: Int) {
    /**
     * The api string is kept apart from the entry name, so renaming an entry doesn't change what
     * is sent.
     */
    Newest("Newest", R.string.search_order),
    PriceAsc("PriceAsc", R.string.search_order_price_asc),
    PriceDesc("PriceDesc", R.string.search_order_price_desc),
    Sales("Sales", R.string.search_order_sales),
}
