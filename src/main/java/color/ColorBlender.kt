/*
 * Static ColorUtils wrappers: blend two colours by progress, or set alpha to progress times 255.
 */
package color

import androidx.core.graphics.ColorUtils

object ColorBlender {
    /** [from] at 0 to [to] at 1. */
    @JvmStatic fun blend(progress: Float, from: Int, to: Int) = ColorUtils.blendARGB(from, to, progress)

    @JvmStatic fun applyAlpha(progress: Float, color: Int) = ColorUtils.setAlphaComponent(color, (progress * 255).toInt())
}
