/*
 * Handles clicks on web link rows. It resolves the row's URL first, then opens it in a web view,
 * but only when the fragment has an activity, the resolved link is not blank and the global click
 * blocker allows it.
 */
package product.secondscreen.adapter;

import androidx.fragment.app.FragmentActivity;

import com.torlanix.product.secondscreen.ProductSecondScreenFragment;

import link.ClickBlocker;
import link.UrlResolver;

import navigation.WebNavigator;

import text.TextChecks;

import secondscreenitem.WebLinkItem;

import recycler.ItemClickListener;

public class WebUrlClickListener implements ItemClickListener {

    public final ProductSecondScreenFragment fragment;

    public WebUrlClickListener(ProductSecondScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(Object item, int position) {
        WebLinkItem linkItem = (WebLinkItem) item;
        // Resolution happens before the checks, so the blank test applies to the resolved link,
        // not the raw URL.
        String link = new UrlResolver(linkItem.url).resolve();
        FragmentActivity activity = fragment.getActivity();
        // All three conditions must hold; if the blocker reports blocked, the click is dropped
        // silently.
        if (activity != null && !TextChecks.isBlank(link) && !ClickBlocker.instance.isBlocked()) {
            WebNavigator.openUrl(activity, link);
        }
    }
}
