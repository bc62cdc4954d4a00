/*
 * Subclasses supply onLoadMore; reset() clears isLoading so the next end-of-list can ask again.
 */
package paging

/** Told when a list is scrolled to its end, to load its next page; isLoading holds further asks until that page came or the list started over (reset). */
abstract class ScrollListener {
    var isLoading = false

    abstract fun onLoadMore()

    fun reset() {
        isLoading = false
    }
}
