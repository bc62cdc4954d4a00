/*
 * Converts dp to pixels using the application's display metrics, so callers need no Context.
 */
package app.util;

import app.context.AppContextHolder;
import app.display.DensityUtils;

public final class DisplayUtils {
    /**
     * Convert dp value to px
     */
    public static int dpToPx(float dpValue) {
        return DensityUtils.dpToPx(dpValue, AppContextHolder.getResources().getDisplayMetrics());
    }
}
