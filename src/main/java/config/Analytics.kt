/*
 * Returns itself from getInstance. A primaryColor of 0 counts as no theme colour, and
 * getRegularRedColor returns its argument unchanged.
 */
package config

import theme.ThemeSelector

/** Colours of the shop's theme. */
object Analytics {
    @JvmStatic fun getInstance() = this

    /** The theme colour, or [fallback] for a shop without one. */
    fun getThemeColor(fallback: Int) = ThemeSelector.primaryColor().takeIf { it != 0 } ?: fallback

    fun getRegularRedColor(c: Int) = c
}
