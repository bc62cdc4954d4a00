/*
 * Handles clicks on product link rows in the product second screen. When the fragment still has an
 * activity and the row's link is not empty, it opens the link through the fragment's openUrl,
 * passing the sale page title.
 */
package product.secondscreen.adapter;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.torlanix.product.secondscreen.ProductSecondScreenFragment;

import secondscreenitem.ProductLinkItem;

import recycler.ItemClickListener;

public class ProductLinkClickListener implements ItemClickListener {

    public final ProductSecondScreenFragment fragment;

    public ProductLinkClickListener(ProductSecondScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(Object item, int position) {
        // The item must be a ProductLinkItem, or the cast throws ClassCastException.
        ProductLinkItem linkItem = (ProductLinkItem) item;
        String link = linkItem.link;
        FragmentActivity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached, so a click arriving then does
        // nothing.
        if (activity != null && !TextUtils.isEmpty(link)) {
            ProductSecondScreenFragment.openUrl(fragment, activity, link, fragment.salePageTitle);
        }
    }
}
