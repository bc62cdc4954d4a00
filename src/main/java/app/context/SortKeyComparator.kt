/*
 * Orders SortableEntry items by their sortKey() values, using compareValues.
 */
package app.context

class SortKeyComparator<T> : Comparator<SortableEntry> {
    override fun compare(o1: SortableEntry, o2: SortableEntry): Int {
        return compareValues(o1.sortKey(), o2.sortKey())
    }
}
