/*
 * Handles clicks on related-product rows. It sends a generic analytics event, then an item-click
 * event whose category depends on the product type, and then navigates to the clicked product's
 * sale page. Nothing happens when the fragment has no activity.
 */
package product.secondscreen.adapter;

import androidx.fragment.app.FragmentActivity;

import com.torlanix.product.secondscreen.ProductSecondScreenFragment;

import app.context.AppStrings;

import tracking.AnalyticsTracker;

import secondscreenitem.RelatedProductItem;
import secondscreenitem.RelatedProductType;

import recycler.ItemClickListener;

public class RelatedProductClickListener implements ItemClickListener {

    public final ProductSecondScreenFragment fragment;

    public RelatedProductClickListener(ProductSecondScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(Object item, int position) {
        RelatedProductItem relatedItem = (RelatedProductItem) item;
        FragmentActivity activity = fragment.getActivity();
        // Guards both the tracking and the navigation, so a detached fragment records nothing.
        if (activity != null) {
            // Sent for every related-product click, whatever its type.
            AnalyticsTracker.getInstance().sendEvent(fragment.getContext().getString(AppStrings.ga_category_product_page),
                    fragment.getContext().getString(AppStrings.ga_action_product_page_click_related));

            // Normal and SmartTag send the same item id, title and source page, but differ in the
            // first argument. Any other type sends no item-click event but still navigates below.
            if (relatedItem.type == RelatedProductType.Normal) {
                AnalyticsTracker.getInstance().sendItemClick(fragment.getString(AppStrings.fa_category_hot_sale_ranking),
                        String.valueOf(relatedItem.salePage.id),
                        relatedItem.salePage.title,
                        fragment.getString(AppStrings.fa_sale_page),
                        String.valueOf(fragment.salePageId),
                        null);
            } else if (relatedItem.type == RelatedProductType.SmartTag) {
                AnalyticsTracker.getInstance().sendItemClick(fragment.getContext().getString(AppStrings.ga_action_product_page_click_smart_tag_product),
                        String.valueOf(relatedItem.salePage.id),
                        relatedItem.salePage.title,
                        fragment.getContext().getString(AppStrings.fa_sale_page),
                        String.valueOf(fragment.salePageId),
                        null);
            }
            // Navigation runs after tracking, for every type, to the sale page with the clicked
            // item's id.
            route.SalePageRoute.create(router.RouteTargets.salePage, relatedItem.salePage.id).navigate(activity, null);
        }
    }
}
