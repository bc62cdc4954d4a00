/*
 * Converts dp to pixels using the metrics of the context's own resources.
 */
package display

import android.content.Context

object DisplayUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float) = app.display.DensityUtils.dpToPx(dp, context.resources.displayMetrics)
}
