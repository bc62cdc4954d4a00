/*
 * Entry point for theme styling: both colour properties read the theme's primary colour on each
 * access. applyStyle and setupView apply the primary styling, and applyIconStyle applies the
 * secondary styling.
 */
package o4

import android.view.View
import theme.ThemeSelector
import theme.stylePrimary
import theme.styleSecondary

/** Styles views in the shop's theme colour. */
object Analytics {
    @JvmStatic fun getInstance() = this

    val themeColor get() = ThemeSelector.primaryColor()
    val color get() = ThemeSelector.primaryColor()

    fun applyStyle(v: View) = stylePrimary(v)
    fun setupView(v: View) = stylePrimary(v)
    fun applyIconStyle(v: View) = styleSecondary(v)
}
