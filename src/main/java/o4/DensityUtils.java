/*
 * Java-facing size conversions that delegate to the app's display and theme utilities; toPixels is
 * identical to dpToPx.
 */
package o4;

import android.util.DisplayMetrics;

public final class DensityUtils {
    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return app.display.DensityUtils.dpToPx(dp, metrics);
    }

    public static int toPixels(float dp, DisplayMetrics metrics) {
        return dpToPx(dp, metrics);
    }

    /**
     * Resolves a dimension resource id to pixels.
     */
    public static int getDimensionPixelSize(int dimenId) {
        return theme.DensityUtils.INSTANCE.dimenToPx(dimenId);
    }
}
