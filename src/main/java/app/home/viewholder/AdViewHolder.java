/*
 * Shows a single template ad image and reports taps on it. The constructor finds the image view
 * and makes this holder its click listener. bind stores the AdItem and its adapter position in the
 * shared item and bindPosition fields, then loads the template's image URL, passed through
 * DateUtils.formatUrl and prefixed with "https:". A tap sends a GA and an FA event, both labelled
 * from the item's type, then hands off to performItemClick.
 */
package app.home.viewholder;

import android.view.View;
import android.widget.ImageView;

import util.DateUtils;
import app.context.IdRes;
import app.context.StringRes;
import app.home.adapter.ItemListener;
import app.home.adapter.ShopHomeAdapter;
import app.home.item.AdItem;
import app.home.item.ShopHomeItem;
import app.home.template.TemplateItem;
import app.home.tracking.TemplateTrackingLabels;
import core.ImageLoader;
import tracking.AnalyticsTracker;

public class AdViewHolder extends ShopHomeAdapter.ItemViewHolder implements View.OnClickListener {
    public ImageView imageView;

    /**
     * @param itemView the item view of holder
     * @param listener the listener for listening to the click event
     */
    public AdViewHolder(View itemView, ItemListener listener) {
        super(itemView, listener);

        imageView = itemView.findViewById(IdRes.sp_theme_template_ad);
        // Only the image listens, so only taps on the image reach onClick.
        imageView.setOnClickListener(this);
    }

    @Override
    public void bind(ShopHomeItem viewItem, int position) {
        AdItem adItem = (AdItem) viewItem;
        item = adItem;
        bindPosition = position;

        TemplateItem model = adItem.template;
        String imageUrl = DateUtils.formatUrl(model.getImageUrl());
        ImageLoader.with(itemView.getContext()).load("https:" + imageUrl, this.imageView);
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.getInstance().sendGaEvent(TemplateTrackingLabels.getGaLabel(item.getType()));
        // No position is sent with this FA event; both trailing arguments are null.
        AnalyticsTracker.getInstance().sendFaEvent(itemView.getContext().getString(StringRes.fa_home), TemplateTrackingLabels.getFaLabel(item.getType()), null, null);

        performItemClick();
    }
}
