/*
 * Home recommendation item: the layout template fields plus a module title, a main picture URL and
 * a type description.
 */
package com.torlanix.data.model.infomodule

import com.torlanix.data.model.layout.LayoutTemplateData

/** A shop article, album or video recommended on the home. */
class InfoModuleItemOfficial : LayoutTemplateData() {
    @JvmField var ModuleTitle: String? = null
    @JvmField var MainPicURL: String? = null
    @JvmField var InfoModuleTypeDesc = ""
}
