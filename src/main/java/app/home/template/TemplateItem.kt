/*
 * Pairs a layout template's data with its group's type, and reads the image URL and title straight
 * from that data.
 */
package app.home.template

import com.torlanix.data.model.layout.LayoutTemplateData

/** One template of a home group, of the group's type. */
class TemplateItem(val type: String?, templateCode: String?, @JvmField val data: LayoutTemplateData) {
    fun getImageUrl() = data.PicUrl
    fun getTitle() = data.Title
}
