/*
 * Colours a checkable button's text by its checked state.
 */
package styling

import android.content.res.ColorStateList
import android.widget.CompoundButton

/**
 * The checked spec comes first because a ColorStateList takes the first spec that matches, and the
 * empty spec matches every other state.
 */
object ButtonStyler {
    /** Text in [checkedColor] when checked, else in [textColor]. */
    fun applyStyle(button: CompoundButton, checkedColor: Int, textColor: Int) = button.setTextColor(
        ColorStateList(arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()), intArrayOf(checkedColor, textColor)),
    )
}
