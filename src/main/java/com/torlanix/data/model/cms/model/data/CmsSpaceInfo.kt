/*
 * The colour and spacing setting are nullable strings, and each padding is a nullable Int that
 * stays null until set.
 */
package com.torlanix.data.model.cms.model.data

/** A CMS block's background and spacing: "custom" paddings are percents of the screen. */
class CmsSpaceInfo {
    var backgroundColor: String? = null
    var spacingSetting: String? = null
    var paddingLeft: Int? = null
    var paddingRight: Int? = null
    var paddingTop: Int? = null
    var paddingBottom: Int? = null
}
