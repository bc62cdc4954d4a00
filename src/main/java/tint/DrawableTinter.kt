/*
 * Tints a drawable with the pressed colour listed first, since the first matching state wins; the
 * empty set covers every other state.
 */
package tint

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

object DrawableTinter {
    @JvmStatic fun tint(drawable: Drawable, normal: Int, pressed: Int) =
        DrawableCompat.setTintList(drawable, ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(pressed, normal)))
}
