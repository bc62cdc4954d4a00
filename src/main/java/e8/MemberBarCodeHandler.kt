/*
 * A single-method interface, so Kotlin callers can pass a lambda.
 */
package e8

/** Told which button of the bar code dialog was tapped: 0 positive, 1 close, 2 member card manager. */
fun interface MemberBarCodeHandler {
    fun onClick(which: Int)
}
