package salepage

import product.ProductCardItem

/** A sale page of a category list. */
class SalePageItem : ProductCardItem()
