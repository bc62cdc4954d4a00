/*
 * Aliases for the member zone's row and menu row types. CardItem's image address starts empty and
 * is set after the item is built.
 */
package zonemodels

import app.listdata.BrivaNorItemData
import listitem.ListItem

/** A row of the member zone. */
typealias BrivaNorItem = ListItem

/** A menu row of the member zone. */
typealias SimpleItem = BrivaNorItemData

/** The big member card: its picture's scheme-relative address. */
class CardItem : ListItem {
    var imageUrl = ""
}
