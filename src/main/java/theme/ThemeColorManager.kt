/*
 * Java entry to orRes, where a zero colour means the resource's colour is used.
 */
package theme

object ThemeColorManager {
    @JvmStatic fun getInstance() = this

    /** [c] when set, else the colour resource [fallbackRes]. */
    fun resolveColor(c: Int, fallbackRes: Int) = orRes(c, fallbackRes)
}
