/*
 * Converts dp to pixels for the given display metrics, either directly as a float or through
 * DensityUtils.
 */
package display

import android.util.DisplayMetrics
import android.util.TypedValue

fun Int.dpToPx(metrics: DisplayMetrics) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), metrics)

fun dpToPxInt(dp: Float, metrics: DisplayMetrics) = app.display.DensityUtils.dpToPx(dp, metrics)
