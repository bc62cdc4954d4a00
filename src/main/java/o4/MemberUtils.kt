/*
 * Returns the given theme colour, or falls back to a colour resource through orRes.
 */
package o4

import theme.orRes

object MemberUtils {
    @JvmStatic fun getInstance() = this

    /** [color], or the colour resource [fallbackRes] when the theme sets none. */
    fun getThemeColor(color: Int, fallbackRes: Int) = orRes(color, fallbackRes)
}
