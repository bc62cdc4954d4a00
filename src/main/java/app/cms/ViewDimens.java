/*
 * Converts a dp value to pixels using the view's display metrics.
 */
package app.cms;

import android.view.View;

import app.display.DensityUtils;

public final class ViewDimens {

    public static int dpToPx(View view, float dp) {
        return DensityUtils.dpToPx(dp, view.getResources().getDisplayMetrics());
    }
}
