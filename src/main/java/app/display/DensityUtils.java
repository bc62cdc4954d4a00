/*
 * Converts dp to pixels with applyDimension and rounds the result: 10 dp at density 2.625 is
 * 26.25, which gives 26.
 */
package app.display;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DensityUtils {
    /** dp to whole pixels, rounded, for the given metrics. */
    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }
}
