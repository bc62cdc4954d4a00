/*
 * Shows a plain template image, with the item view itself being the ImageView, and reports taps
 * with fixed GA and FA labels. Because the constructor receives the ImageView directly, no view
 * lookup is needed. bind stores the item and position, then loads the formatted URL with "https:"
 * prefixed.
 */
package app.home.viewholder;

import android.view.View;
import android.widget.ImageView;

import util.DateUtils;
import app.context.AppContextHolder;
import app.context.StringRes;
import app.home.adapter.ItemListener;
import app.home.adapter.ShopHomeAdapter;
import app.home.item.ImageItem;
import app.home.item.ShopHomeItem;
import app.home.template.TemplateItem;
import core.ImageLoader;
import tracking.AnalyticsTracker;

public class ImageItemViewHolder extends ShopHomeAdapter.ItemViewHolder implements View.OnClickListener {

    public ImageView imageView;

    /**
     * @param itemView the item view of holder
     * @param listener the listener for listening to the click event
     */
    public ImageItemViewHolder(ImageView itemView, ItemListener listener) {
        super(itemView, listener);

        imageView = itemView;

        itemView.setOnClickListener(this);
    }

    @Override
    public void bind(ShopHomeItem viewItem, int position) {
        ImageItem imageItem = (ImageItem) viewItem;
        item = imageItem;

        bindPosition = position;

        TemplateItem spData = imageItem.template;

        String imageUrl = spData.getImageUrl();
        // Clearing the loader's request on this view first means a recycled holder drops its
        // earlier load before the new one starts, so a picture still loading for a previous row
        // does not land here.
        ImageLoader.with(imageView.getContext()).requestManager.clear(imageView);
        ImageLoader.with(imageView.getContext()).load("https:" + DateUtils.formatUrl(imageUrl), this.imageView);
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.getInstance().sendGaEvent(AppContextHolder.getResources().getString(StringRes.ga_label_sp_image));
        AnalyticsTracker.getInstance().sendFaEvent(itemView.getContext().getString(StringRes.fa_home), itemView.getContext().getString(StringRes.fa_old_image), null, null);
        performItemClick();
    }
}
