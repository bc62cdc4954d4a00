/*
 * Lets shared loading code toggle a screen's progress indicator and show it messages.
 */
package listing

/** A list screen's loading state and messages. */
interface ListingView {
    fun showProgress()
    fun hideProgress()
    fun showMessage(message: String)
}
