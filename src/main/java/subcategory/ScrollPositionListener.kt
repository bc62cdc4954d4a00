/*
 * Contract for views that bring the chip at an index into view.
 */
package subcategory

internal interface ScrollPositionListener {

    fun scrollToPosition(index: Int)
}
