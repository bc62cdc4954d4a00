/*
 * A banner with a nullable image url; imgWidth and imgHeight start at 0.
 */
package com.torlanix.data.model.cms.model.data

import com.torlanix.data.model.layout.LayoutTemplateData

/** A CMS banner image and where a tap on it leads. */
class CmsBannerMaterial : LayoutTemplateData() {
    var imgUrl: String? = null
    var imgWidth = 0
    var imgHeight = 0
}
