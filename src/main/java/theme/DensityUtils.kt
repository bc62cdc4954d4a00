/*
 * Converts dp and dimension resources to pixels, and dp to a text size: at density 2 and
 * scaledDensity 2.4, 12dp gives 10sp, which renders as 24px.
 */
package theme

import android.util.DisplayMetrics
import app.context.AppContextHolder

object DensityUtils {
    @JvmStatic fun dpToPx(dp: Float, metrics: DisplayMetrics) = app.display.DensityUtils.dpToPx(dp, metrics)

    @JvmStatic fun toPx(dp: Float, metrics: DisplayMetrics) = dpToPx(dp, metrics)

    fun dimenToPx(dimenRes: Int) = AppContextHolder.getResources().getDimensionPixelSize(dimenRes)

    /** A text size in sp that shows as [dp] dp. */
    fun toTextSize(dp: Float, metrics: DisplayMetrics) = dp * metrics.density / metrics.scaledDensity
}
