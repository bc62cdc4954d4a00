/*
 * Maps Java-facing style calls onto the shared primary and secondary view styles, returns the
 * brand colour for theme and highlight lookups, and builds an outlined background.
 */
package ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import theme.ThemeSelector
import theme.stylePrimary
import theme.styleSecondary

/** The shop's theme for buttons, highlights and outlines; other colours keep the one given. */
object Analytics {
    @JvmStatic fun getInstance() = this
    @JvmStatic fun instance() = this

    /**
     * Fills the view with the brand colour and picks white or black text for contrast.
     */
    fun applyPrimaryStyle(v: View) = stylePrimary(v)
    fun applyButtonStyle(v: View) = stylePrimary(v)
    fun styleButton(v: View) = stylePrimary(v)
    fun trackButton(v: View) = stylePrimary(v)
    fun applySecondaryStyle(v: View) = styleSecondary(v)
    fun trackText(v: View) = styleSecondary(v)

    fun getThemeColor() = ThemeSelector.primaryColor()
    fun getBackgroundColor() = ThemeSelector.primaryColor()
    fun highlightColor(c: Int) = ThemeSelector.primaryColor()
    fun resolveColor(c: Int) = c
    fun getAccentColor(c: Int) = c
    fun normalTextColor(c: Int) = c
    fun getUnselectedColor(c: Int) = c

    /** A rounded outline in the theme colour. */
    fun getBackgroundDrawable(context: Context) = GradientDrawable().apply {
        val density = context.resources.displayMetrics.density
        // The stroke width is the density truncated, and never under 1px: density 0.75 gives 1px
        // and 2.625 gives 2px, while corners are 4dp.
        setStroke(density.toInt().coerceAtLeast(1), getThemeColor())
        cornerRadius = 4 * density
    }
}
