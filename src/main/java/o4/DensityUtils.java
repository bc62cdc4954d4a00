package o4;

import android.util.DisplayMetrics;

import app.context.AppContextHolder;

public final class DensityUtils {
    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return app.display.DensityUtils.dpToPx(dp, metrics);
    }

    public static int toPixels(float dp, DisplayMetrics metrics) {
        return dpToPx(dp, metrics);
    }

    public static int getDimensionPixelSize(int dimenId) {
        return AppContextHolder.getResources().getDimensionPixelSize(dimenId);
    }
}
