package com.torlanix.data.model.layout

import java.math.BigDecimal

/** One template of a home layout: its picture size, display style and price. */
class LayoutTemplateData {
    var PicWidth = 0
    var PicHeight = 0
    var DisplayDef: String? = null
    var Price: BigDecimal? = null
    var PicUrl: String? = null

    /** The page the template opens: LinkType "SalePage" or "Category" with the id as LinkValue. */
    var LinkType: String? = null
    var LinkValue: String? = null
}
