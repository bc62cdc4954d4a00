/*
 * Mutable data for the toolbox setting: an optional pin, a chat flag and the shortcut list, which
 * starts empty.
 */
package n7

/** A floating toolbox shortcut: its kind, icon and name (custom ones), and the page it opens. */
class ToolboxItem {
    var type = ToolboxItemType.CUSTOM
    var iconUrl: String? = null
    var name: String? = null
    var url: String? = null
}

/**
 * CUSTOM is the default type of a new item.
 */
enum class ToolboxItemType { INSTAGRAM, LINE, FACEBOOK, FB_MESSENGER, COUPON, STORE_INFO, CUSTOM }

class ToolboxSetting {
    var pin: ToolboxItem? = null
    var chatEnabled = false
    var items: List<ToolboxItem> = emptyList()
}
