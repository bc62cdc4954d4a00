/*
 * A contract for entries that give a nullable comparable key to order them by.
 */
package app.context

interface SortableEntry {
    fun sortKey(): Comparable<*>?
}
