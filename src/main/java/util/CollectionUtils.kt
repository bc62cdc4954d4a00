/*
 * Copies a list into a new mutable list, so edits to the copy leave the source list untouched.
 */
package util

object CollectionUtils {
    fun toMutableList(list: List<Any>) = list.toMutableList()
}
