/*
 * Gives a view a thin rounded outline, plus a text colour when it is a TextView, and bolds a title
 * while keeping its current typeface.
 */
package styling

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import app.util.DisplayUtils

/** A text button outlined in [borderColor] with text in [textColor]. */
object TextStyler {
    @JvmStatic
    fun style(view: View, textColor: Int, borderColor: Int) {
        (view as? TextView)?.setTextColor(textColor)
        // A new drawable replaces any background the view had, so a view that is not a TextView
        // gets only the outline.
        view.background = GradientDrawable().apply {
            setStroke(DisplayUtils.dpToPx(1f), borderColor)
            cornerRadius = DisplayUtils.dpToPx(4f).toFloat()
        }
    }

    /** The bar title's style: bold. */
    fun apply(view: TextView) = view.setTypeface(view.typeface, Typeface.BOLD)
}
