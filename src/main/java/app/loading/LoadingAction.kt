/*
 * A single callback that shows a loading indicator; nothing here hides it.
 */
package app.loading

interface LoadingAction {
    fun showLoading()
}
