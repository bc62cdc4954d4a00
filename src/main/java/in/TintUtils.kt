package `in`

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat

object TintUtils {
    /** Tints [view]: [pressed] while pressed, else [normal]. */
    fun setTint(view: ImageView, normal: Int, pressed: Int) = ImageViewCompat.setImageTintList(
        view, ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(pressed, normal)),
    )
}
