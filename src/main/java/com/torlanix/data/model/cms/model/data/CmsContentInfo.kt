/*
 * Text with its style; both start non-null, and the text starts empty.
 */
package com.torlanix.data.model.cms.model.data

class CmsContentInfo {
    var textStyle = CmsTextStyle()
    var text = ""
}
