/*
 * Highlights always use the brand colour, and navigation icons use the text colour that is
 * readable on it.
 */
package theme

object ThemeColors {
    @JvmStatic fun getInstance() = this

    fun resolveColor(c: Int, fallbackRes: Int) = orRes(c, fallbackRes)

    fun resolveHighlightColor(c: Int) = ThemeSelector.primaryColor()

    @JvmStatic fun getNavigationIconColor() = ThemeSelector.getTextColor()
}
