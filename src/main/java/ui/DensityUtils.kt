package ui

import android.util.DisplayMetrics

object DensityUtils {
    @JvmStatic fun dpToPx(dp: Float, metrics: DisplayMetrics) = app.display.DensityUtils.dpToPx(dp, metrics)
}
