/*
 * The isTurnOn and isHide flags start false; the title, style and spacing are nullable.
 */
package com.torlanix.data.model.cms.model.data

/** The title bar above a CMS block. */
class CmsTitle {
    var isTurnOn = false
    var isHide = false
    var title: String? = null
    var textStyle: CmsTextStyle? = null
    var cmsSpaceInfo: CmsSpaceInfo? = null
}
