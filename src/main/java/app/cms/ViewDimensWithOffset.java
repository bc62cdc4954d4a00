/*
 * Converts dp to pixels with the view's display metrics, then adds a raw pixel offset.
 */
package app.cms;

import android.view.View;

import app.display.DensityUtils;

public final class ViewDimensWithOffset {

    public static int dpToPxWithOffset(View view, float dp, int offset) {
        return DensityUtils.dpToPx(dp, view.getResources().getDisplayMetrics()) + offset;
    }
}
