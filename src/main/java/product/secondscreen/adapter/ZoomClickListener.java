/*
 * Handles taps on the product zoom control. It opens the fragment's zoom URL with the sale page
 * title, then records an analytics event, and only when both a zoom URL and an activity are
 * present.
 */
package product.secondscreen.adapter;

import android.app.Activity;
import android.view.View;

import com.torlanix.product.secondscreen.ProductSecondScreenFragment;

import app.context.AppStrings;

import tracking.AnalyticsTracker;

public class ZoomClickListener implements View.OnClickListener {

    public final ProductSecondScreenFragment fragment;
    /**
     * Captured at construction, not read from the fragment at click time.
     */
    public final Activity activity;

    public ZoomClickListener(ProductSecondScreenFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        // zoomUrl is read on each click, so a URL set after construction is still used; with no
        // URL, neither the page nor the event happens.
        if (fragment.zoomUrl != null && activity != null) {
            ProductSecondScreenFragment.openUrl(fragment, activity, fragment.zoomUrl, fragment.salePageTitle);
            AnalyticsTracker.getInstance().sendEvent(fragment.getContext().getString(AppStrings.ga_category_product_page),
                    fragment.getContext().getString(AppStrings.ga_action_product_page_click_zoom));
        }
    }
}
