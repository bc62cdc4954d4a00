package com.torlanix.event

import com.torlanix.data.model.layout.LayoutTemplateData

/** A tap on a category list's CMS header (posted on the EventBus). */
class SalePageHeadClickEvent(val layoutTemplateData: LayoutTemplateData)
