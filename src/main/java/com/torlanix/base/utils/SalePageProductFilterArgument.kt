package com.torlanix.base.utils

import java.io.Serializable

/** A filter to open a category list with: price range, sale page types and a tag. */
class SalePageProductFilterArgument : Serializable {
    var minPrice: String? = null
    var maxPrice: String? = null
    var primaryType: String? = null
    var secondaryType: String? = null
    var selectedTag: String? = null
}
