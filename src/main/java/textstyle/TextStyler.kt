package textstyle

import android.graphics.Typeface
import android.widget.TextView

/** The bar title's style: bold. */
object TextStyler {
    fun apply(view: TextView) = view.setTypeface(view.typeface, Typeface.BOLD)
}
