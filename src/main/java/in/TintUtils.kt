/*
 * Forwards to ImageTinter.tint with the same arguments.
 */
package `in`

import android.widget.ImageView
import imagetint.ImageTinter

object TintUtils {
    /** Tints [view]: [pressed] while pressed, else [normal]. */
    fun setTint(view: ImageView, normal: Int, pressed: Int) = ImageTinter.tint(view, normal, pressed)
}
