/*
 * Returns a wrapped, mutated drawable tinted by state. Other drawables from the same resource stay
 * untinted.
 */
package graphics

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object DrawableUtils {
    /** The drawable tinted [normal], and [pressed] while pressed. */
    fun tintDrawable(context: Context, drawableRes: Int, normal: Int, pressed: Int) =
        DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes)!!.mutate()).also {
            // The pressed set comes first since the first matching set wins; the empty set catches
            // every other state.
            DrawableCompat.setTintList(it, ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(pressed, normal)))
        }
}
