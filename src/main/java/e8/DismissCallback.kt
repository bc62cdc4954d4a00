/*
 * Lets a caller hear when something is shown and when it is dismissed.
 */
package e8

interface DismissCallback {
    fun onDismiss()
    fun onShow()
}
