/*
 * Returns itself from getInstance, so Java callers get a singleton. Each member forwards to the
 * theme package's functions or returns its argument unchanged, as getPriceColor does with [c].
 */
package common

import android.view.View
import theme.color
import theme.onColor
import theme.stylePrimary

/** Colours of the shop's theme; the CMS sets no colours of its own here, so its keys keep their defaults. */
object Analytics {
    @JvmStatic fun getInstance() = this

    /** Icons and text on a bar of colour [c]: white on a dark one, else the colour resource [fallbackRes]. */
    fun resolveColor(c: Int, fallbackRes: Int) = onColor(c, color(fallbackRes))

    fun getCmsColor(key: String, colorRes: Int) = color(colorRes)

    fun getPriceColor(c: Int) = c

    fun applyMainButtonStyle(v: View) = stylePrimary(v)
}
