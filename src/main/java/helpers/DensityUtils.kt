package helpers

import android.util.DisplayMetrics

object DensityUtils {
    /** A text size in sp that shows [dp] dp high whatever the font scale. */
    fun toTextSize(dp: Float, metrics: DisplayMetrics) = dp * metrics.density / metrics.scaledDensity

    fun dpToPx(dp: Float, metrics: DisplayMetrics) = app.display.DensityUtils.dpToPx(dp, metrics)
}
