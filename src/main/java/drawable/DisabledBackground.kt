/*
 * Builds a new grey rounded rectangle, radius 8 pixels, on each call.
 */
package drawable

import android.graphics.drawable.GradientDrawable

object DisabledBackground {
    fun drawable() = GradientDrawable().apply { setColor(0xFFE0E0E0.toInt()); cornerRadius = 8f }
}
