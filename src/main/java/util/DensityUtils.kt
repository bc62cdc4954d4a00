/*
 * Converts dp to pixels with applyDimension, which multiplies by the metrics' density: 16 dp at
 * density 2.0 gives 32.0, not rounded.
 */
package util

import android.util.DisplayMetrics
import android.util.TypedValue

object DensityUtils {
    /** dp to (fractional) pixels for the given metrics. */
    @JvmStatic
    fun dpToPx(dp: Float, metrics: DisplayMetrics) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
}
