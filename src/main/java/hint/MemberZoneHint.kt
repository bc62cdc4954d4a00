/*
 * A list item with mutable hint state: hidden, with empty text, until set.
 */
package hint

import listitem.ListItem

/** The member-settings row and its hint (e.g. what the member's profile still lacks). */
class MemberZoneHint : ListItem {
    var info = Info()

    class Info {
        var isShown = false
        var text = ""
    }
}
