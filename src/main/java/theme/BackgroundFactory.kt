/*
 * Builds a new brand-coloured drawable on each call; the corner radius of 8 is in pixels.
 */
package theme

import android.graphics.drawable.GradientDrawable

object BackgroundFactory {
    /** A rounded fill of the brand colour. */
    fun create() = GradientDrawable().apply { setColor(ThemeSelector.primaryColor()); cornerRadius = 8f }
}
