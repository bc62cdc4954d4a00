/*
 * Styles views with the theme helpers. Each method only delegates, most to stylePrimary and
 * bindSecondaryButton and trackClick to styleSecondary. getStyle builds a text style from the
 * theme's primary colour, read on every call.
 */
package analytics

import android.view.View
import theme.ThemeSelector
import theme.stylePrimary
import theme.styleSecondary

/** Styles buttons in the shop's theme: primary ones filled with its colour, secondary ones in its colour. */
object Analytics {
    /**
     * Returns the same object on every call.
     */
    @JvmStatic fun getInstance() = this

    /** The theme's text style. */
    @JvmStatic fun getStyle() = Style(ThemeSelector.primaryColor())

    fun bindButton(v: View) = stylePrimary(v)
    fun bindPrimaryButton(v: View) = stylePrimary(v)
    fun setupButton(v: View) = stylePrimary(v)
    fun attachTo(v: View) = stylePrimary(v)
    fun registerAddShoppingCartButton(v: View) = stylePrimary(v)
    fun trackView(v: View) = stylePrimary(v)
    fun trackDialogView(v: View) = stylePrimary(v)
    fun bindSecondaryButton(v: View) = styleSecondary(v)
    fun trackClick(v: View) = styleSecondary(v)

    class Style(val textColor: Int)
}
