package app.coupon.list;

import android.view.View;

import o4.DensityUtils;

public final class ViewDimens {

	/**
	 * Convert DP unit to PX.
	 *
	 * @param view The view giving resources.
	 * @param dp   The size in DP unit to convert.
	 * @return The converted PX value.
	 */
	public static int dpToPx(View view, float dp) {
		// Uses the view's own display metrics, so the result follows that screen's density.
		return DensityUtils.toPixels(dp, view.getContext().getResources().getDisplayMetrics());
	}
}
