/*
 * A ProductCardItem under the sale page name, adding nothing to it.
 */
package salepage

import product.ProductCardItem

class SalePageItem : ProductCardItem()
