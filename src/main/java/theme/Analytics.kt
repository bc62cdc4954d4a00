/*
 * Java-facing theme colour lookups that reduce to three shared rules: onColor for text on a
 * colour, orRes for a set colour or its resource, and the brand or accent colour from
 * ThemeSelector.
 */
package theme

import android.widget.Button

/** Colours of the shop's theme by role; a role the theme doesn't set keeps the colour given. */
object Analytics {
    @JvmStatic fun getInstance() = this
    @JvmStatic fun instance() = this

    /**
     * Fills the button with the brand colour and gives it text readable on it.
     */
    fun applyTheme(button: Button) = stylePrimary(button)

    /** Icons and text on a bar of [themeSelector]'s colour. */
    fun themedColor(themeSelector: Int, fallbackRes: Int) = onColor(themeSelector, color(fallbackRes))
    /**
     * White when the theme colour is dark, else the fallback resource's colour; all four of these
     * on-colour lookups share this rule.
     */
    fun getThemeTextColor(theme: Int, fallbackRes: Int) = onColor(theme, color(fallbackRes))
    fun getSubThemeColor(theme: Int, fallbackRes: Int) = onColor(theme, color(fallbackRes))
    fun subThemeColor(theme: Int, fallbackRes: Int) = onColor(theme, color(fallbackRes))
    fun getMainThemeColor(theme: Int, fallbackRes: Int) = orRes(theme, fallbackRes)
    fun mainThemeColor(theme: Int, fallbackRes: Int) = orRes(theme, fallbackRes)
    fun getDarkenThemeColor(c: Int, fallbackRes: Int) = orRes(c, fallbackRes)

    /** The colour for a CMS colour [key]: [c], or [fallback] when [c] is unset. */
    fun resolveColor(key: String, c: Int, fallback: Int) = if (c != 0) c else fallback
    fun keyedColor(key: String, c: Int, fallback: Int) = resolveColor(key, c, fallback)

    /**
     * A zero colour counts as unset and falls back to the brand colour.
     */
    fun themeColor(c: Int) = if (c != 0) c else ThemeSelector.primaryColor()
    fun badgeBackgroundColor(c: Int) = ThemeSelector.badgeColor()
    fun adjustColor(c: Int) = c
    fun textColor(c: Int) = c
    fun backgroundColor(c: Int) = c
    fun iconColor(c: Int) = c
    fun accentColor(c: Int) = c
    fun tagColor(c: Int) = c
}
