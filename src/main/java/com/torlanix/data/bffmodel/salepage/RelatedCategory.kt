/*
 * Holds a category id, 0 until set, and an optional title.
 */
package com.torlanix.data.bffmodel.salepage

class RelatedCategory {
    var id = 0
    var title: String? = null
}
