/*
 * Heading, colour and alignment, each a nullable string.
 */
package com.torlanix.data.model.cms.model.data

class CmsTextStyle {
    var heading: String? = null
    var color: String? = null
    var align: String? = null
}
