/*
 * Applies the shop theme's colours and shapes to buttons, badges and text.
 */
package app.theme

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.context.ColorRes
import theme.ThemeSelector
import theme.stylePrimary

/** Member zone styles in the shop's theme; text colours the theme doesn't set keep the one given. */
object ThemeHelper {
    /**
     * Returns the object itself, so Java callers can reach the members through an instance.
     */
    @JvmStatic fun getInstance() = this

    /**
     * These three return the colour passed in, unchanged.
     */
    fun getItemTitleColor(color: Int) = color
    fun getHintTextColor(color: Int) = color
    fun getLinkTextColor(color: Int) = color
    fun getAccentColor() = ThemeSelector.badgeColor()
    fun applyButtonStyle(v: View) = stylePrimary(v)
    fun stylePrimaryButton(v: TextView) = stylePrimary(v)

    /** Outlined in the theme colour. */
    fun styleSecondaryButton(v: TextView) {
        // The stroke width and corner radius are raw pixels and are not scaled by density.
        v.background = GradientDrawable().apply { setStroke(2, ThemeSelector.primaryColor()); cornerRadius = 10f }
        theme.styleSecondary(v)
    }

    /** A badge in the theme colour. */
    fun applyGeneralStyle(v: TextView) = badge(v, ThemeSelector.primaryColor())

    /** A badge that asks for action, in red. */
    fun applyEmphasisStyle(v: TextView) = badge(v, v.context.getColor(ColorRes.cms_color_regularRed))

    private fun badge(v: TextView, badgeColor: Int) {
        v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        v.setTextColor(Color.WHITE)
        // Badge corners scale with density: 8dp at density 2 gives a 16px radius. The text is
        // white at 12dp.
        v.background = GradientDrawable().apply { setColor(badgeColor); cornerRadius = 8 * v.resources.displayMetrics.density }
    }
}
