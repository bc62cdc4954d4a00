/*
 * Styles a tag TextView with the theme's primary colour for its text and for a 2-pixel outline
 * with 4-pixel corners. The two colour getters return their input.
 */
package helper

import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import theme.ThemeSelector

/** Tag colours in the shop's theme. */
object Analytics {
    @JvmStatic fun getInstance() = this

    fun applyTagStyle(view: TextView) {
        view.setTextColor(ThemeSelector.primaryColor())
        view.background = GradientDrawable().apply { setStroke(2, ThemeSelector.primaryColor()); cornerRadius = 4f }
    }

    fun getBackgroundColor(c: Int) = c
    fun getTextColor(c: Int) = c
}
