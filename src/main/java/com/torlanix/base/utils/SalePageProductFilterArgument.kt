/*
 * Mutable, Serializable holder of nullable filter strings, so it can travel in a Bundle.
 */
package com.torlanix.base.utils

import java.io.Serializable

class SalePageProductFilterArgument : Serializable {
    var minPrice: String? = null
    var maxPrice: String? = null
    var primaryType: String? = null
    var secondaryType: String? = null
    var selectedTag: String? = null
}
