/*
 * handleBackPressed only calls onBackPressed, so implementers define onBackPressed alone.
 */
package x3

/** A screen that may take Back itself: onBackPressed returns true when it did. */
interface BackPressHandler {
    fun onBackPressed(): Boolean

    fun handleBackPressed() = onBackPressed()
}
