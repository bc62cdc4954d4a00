/*
 * Bar text colour: white on a dark brand colour, else black.
 */
package theme

object ThemeConfig {
    /** The colour of text and icons on the bars. */
    fun getSubThemeColor() = ThemeSelector.getTextColor()
}
