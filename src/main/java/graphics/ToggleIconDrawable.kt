/*
 * Wraps an icon and switches a colour filter on or off as isToggled changes.
 */
package graphics

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

/** [icon] in its own colour, or in [toggledColor] while toggled. */
class ToggleIconDrawable(icon: Drawable, private val toggledColor: Int) : DrawableWrapper(icon) {
    var isToggled = false
        set(value) {
            field = value
            // SRC_IN keeps the icon's shape and alpha but paints it in toggledColor. Null restores
            // its own colours.
            colorFilter = if (value) PorterDuffColorFilter(toggledColor, PorterDuff.Mode.SRC_IN) else null
        }
}
