/*
 * Another name for listitem.ListItem; both names denote the same type.
 */
package app.list

typealias ViewItem = listitem.ListItem
