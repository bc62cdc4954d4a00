/*
 * Mutable product card fields whose prices default to zero rather than null; id is another name
 * for itemId.
 */
package product

import java.math.BigDecimal

open class ProductCardItem {
    var itemId = 0
    var title: String? = null
    var price: BigDecimal = BigDecimal.ZERO
    var suggestPrice: BigDecimal = BigDecimal.ZERO
    var picUrl: String? = null
    var maxQty = 0
    var isFavorite = false

    /** The sale page id (itemId). */
    val id get() = itemId
}
