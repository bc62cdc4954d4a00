/*
 * Returns the list's first entry as it is, or an empty string for an empty list.
 */
package com.torlanix.data.model.displaytag

object DisplayTagUtils {
    /** The product badge's image: the first display tag's, or "". */
    fun getProductBadgeImageUrl(groups: List<String>) = groups.firstOrNull() ?: ""
}
