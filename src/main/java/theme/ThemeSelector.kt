/*
 * Resolves the shop's brand and accent colours from colour resources and holds the helpers the
 * other theme objects share: a resource lookup, a rule that treats zero as unset, a contrast rule,
 * and the primary and secondary view styles. The many colour getters all return the brand colour.
 */
package theme

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import app.context.AppContextHolder

/** The shop's theme colours: its brand colour (bars, buttons, highlights) and its accent (badges). */
object ThemeSelector {
    @JvmStatic fun primaryColor() = color(R.color.theme_primary)
    @JvmStatic fun badgeColor() = color(R.color.theme_accent)
    @JvmStatic fun current() = primaryColor()
    @JvmStatic fun currentTheme() = primaryColor()
    @JvmStatic fun getSelectedTheme() = primaryColor()
    @JvmStatic fun getMainColor() = primaryColor()
    @JvmStatic fun getSubColor() = primaryColor()
    @JvmStatic fun getThemeColor() = primaryColor()
    @JvmStatic fun defaultThemeColor() = primaryColor()
    @JvmStatic fun currentThemeColor() = primaryColor()
    @JvmStatic fun tintColor() = primaryColor()

    /** Text on the brand colour. */
    @JvmStatic fun getTextColor() = onColor(primaryColor(), Color.BLACK)

    /** Whether [code] is a colour Color.parseColor reads: #RRGGBB or #AARRGGBB. */
    fun isValidColorCode(code: String?) = code != null && Regex("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})").matches(code)
}

/**
 * Looked up through the app's resources with no theme on every call, so nothing is cached.
 */
internal fun color(id: Int) = AppContextHolder.getResources().getColor(id, null)

/** [c] when set, else the colour resource [fallbackRes]. */
internal fun orRes(c: Int, fallbackRes: Int) = if (c != 0) c else color(fallbackRes)

/** A colour readable on [bg]: white on a dark colour, else [light]. */
internal fun onColor(bg: Int, light: Int) = if (bg != 0 && ColorUtils.calculateLuminance(bg) < 0.4) Color.WHITE else light

/** A button filled with the brand colour, with readable text. */
internal fun stylePrimary(v: View) {
    // Text is white when the brand colour's luminance is under 0.4, so black, at 0, gets white
    // text; any lighter colour gets black text.
    val brandColor = ThemeSelector.primaryColor()
    // A view that already has a background keeps its shape and gets a brand tint; a view without
    // one gets a plain fill.
    if (v.background == null) v.setBackgroundColor(brandColor) else v.backgroundTintList = ColorStateList.valueOf(brandColor)
    (v as? TextView)?.setTextColor(onColor(brandColor, Color.BLACK))
}

/** A text button or icon in the brand colour. */
internal fun styleSecondary(v: View) {
    (v as? TextView)?.setTextColor(ThemeSelector.primaryColor())
}
