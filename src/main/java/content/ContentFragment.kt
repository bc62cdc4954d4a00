/*
 * A one-method interface that fragments implement to receive the finish callback.
 */
package content

/** A content fragment told before its activity finishes. */
interface ContentFragment {
    fun onActivityFinish()
}
