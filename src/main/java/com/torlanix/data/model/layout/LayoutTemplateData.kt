/*
 * Base of home layout items, extended here by sale page and info module items; every field is
 * mutable and starts unset or 0.
 */
package com.torlanix.data.model.layout

import java.math.BigDecimal

/** One template of a home layout: its picture and size, display style, title, price and where a tap leads. */
open class LayoutTemplateData {
    var PicWidth = 0
    var PicHeight = 0
    var DisplayDef: String? = null
    var Price: BigDecimal? = null
    var PicUrl: String? = null
    var Title: String? = null
    /** The sale page a tap opens; 0 when it opens LinkUrl. */
    @JvmField var SalePageId = 0
    var LinkUrl: String? = null
}
