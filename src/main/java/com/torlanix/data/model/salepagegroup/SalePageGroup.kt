/*
 * A link target within a sale page group: its id and title.
 */
package com.torlanix.data.model.salepagegroup

/** A sale page of the same group (e.g. another colour), shown as a link. */
class SalePageGroup {
    var salePageId = 0
    var title: String? = null
}
