/*
 * Another name for listitem.ListItem; both names denote the same type.
 */
package app.listdata

typealias BrivaNorData = listitem.ListItem
