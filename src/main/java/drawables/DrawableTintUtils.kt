/*
 * Tints a drawable resource and sets it on an ImageView. mutate keeps the tint from reaching other
 * drawables made from the same resource.
 */
package drawables

import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object DrawableTintUtils {
    fun setTintedDrawable(view: ImageView, drawableRes: Int, color: Int) =
        view.setImageDrawable(DrawableCompat.wrap(ContextCompat.getDrawable(view.context, drawableRes)!!.mutate()).also { DrawableCompat.setTint(it, color) })
}
