/*
 * A GradientDrawable that reports its padding through getPadding, so a view using it as background
 * insets its content by that amount.
 */
package drawable

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import app.util.DisplayUtils

/** A filled rounded rectangle: corner radius, then horizontal and vertical padding, in dp. */
class RoundedBackground(color: Int, radius: Float, private val padX: Float, private val padY: Float) : GradientDrawable() {
    init {
        setColor(color)
        cornerRadius = DisplayUtils.dpToPx(radius).toFloat()
    }

    /**
     * Converts on every call, so the padding follows the current density. Returning true tells the
     * caller that padding is set.
     */
    override fun getPadding(padding: Rect): Boolean {
        padding.set(DisplayUtils.dpToPx(padX), DisplayUtils.dpToPx(padY), DisplayUtils.dpToPx(padX), DisplayUtils.dpToPx(padY))
        return true
    }
}
