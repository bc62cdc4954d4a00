/*
 * Adds only a nullable SuggestPrice to the LayoutTemplateData it extends.
 */
package com.torlanix.data.model.cms.model.data

import com.torlanix.data.model.layout.LayoutTemplateData
import java.math.BigDecimal

/** A product of a CMS block, with its suggested (list) price. */
class CmsProduct : LayoutTemplateData() {
    var SuggestPrice: BigDecimal? = null
}
