package com.torlanix.data.model.salepage

import com.torlanix.data.model.layout.LayoutTemplateData

/** A sale page as lists show it: id, title, price and picture. */
open class SalePageShort : LayoutTemplateData()
