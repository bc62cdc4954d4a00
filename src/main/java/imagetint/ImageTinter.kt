/*
 * Sets a state-based tint on an ImageView's image. The pressed set comes first because the first
 * match wins.
 */
package imagetint

import android.content.res.ColorStateList
import android.widget.ImageView

object ImageTinter {
    /** Tints [view] in [color], and in [pressedColor] while pressed. */
    @JvmStatic
    fun tint(view: ImageView, color: Int, pressedColor: Int) {
        view.imageTintList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(pressedColor, color))
    }
}
