/*
 * A Java-callable singleton whose getInstance returns the object itself.
 */
package theme

/** The theme's replacement for a colour; this theme keeps every colour given. */
object ThemeColorHelper {
    @JvmStatic fun getInstance() = this

    fun resolveColor(c: Int) = c
}
