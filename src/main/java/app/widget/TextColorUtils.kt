/*
 * Sets a two-colour text state list on a TextView.
 */
package app.widget

import android.content.res.ColorStateList
import android.widget.TextView

/**
 * The first matching state wins, and the empty set matches anything, so it must come last.
 */
object TextColorUtils {
    /** [normal] text, [pressed] while pressed or selected. */
    @JvmStatic fun setTextColors(view: TextView, normal: Int, pressed: Int) = view.setTextColor(ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(android.R.attr.state_selected), intArrayOf()),
        intArrayOf(pressed, pressed, normal)))
}
