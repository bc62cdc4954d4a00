/*
 * A lambda-friendly callback for a product tap, with the tapped row's position.
 */
package mj

import nj.ProductInfo

fun interface ProductClickListener {
    fun onProductClick(info: ProductInfo, position: Int)
}
