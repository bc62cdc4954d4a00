/*
 * A one-method contract for objects that others can ask to dismiss.
 */
package rm

interface Dismissible {
    fun dismiss()
}
