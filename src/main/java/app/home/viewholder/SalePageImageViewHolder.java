/*
 * Shows a full-width sale-page image whose row height is worked out from the template's picture
 * height before the image loads. bind scales the height to the screen width and, when that comes
 * to zero, falls back to a default drawable's own height. It then loads the formatted URL with
 * "https:" prefixed and tags the view with the template. Taps send GA and FA events labelled by
 * item type, then call performItemClick.
 */
package app.home.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import util.DateUtils;
import app.context.DrawableRes;
import app.context.StringRes;
import app.home.adapter.ItemListener;
import app.home.adapter.ShopHomeAdapter;
import app.home.item.SalePageImageItem;
import app.home.item.ShopHomeItem;
import app.home.template.TemplateItem;
import app.home.tracking.TemplateTrackingLabels;
import core.ImageLoader;
import tracking.AnalyticsTracker;

public class SalePageImageViewHolder extends ShopHomeAdapter.ItemViewHolder implements View.OnClickListener {

    public ImageView imageView;

    /**
     * @param itemView the item view of holder
     * @param listener the listener for listening to the click event
     */
    public SalePageImageViewHolder(ImageView itemView, ItemListener listener) {
        super(itemView, listener);
        this.imageView = itemView;

        itemView.setOnClickListener(this);
    }

    @Override
    public void bind(ShopHomeItem viewItem, int position) {
        SalePageImageItem imageItem = (SalePageImageItem) viewItem;
        item = imageItem;

        bindPosition = position;

        TemplateItem spData = imageItem.template;

        // The formula treats the picture as 640 px wide: height = screenWidth * picHeight / 640.
        // For example, picHeight 320 gives a ratio of 2.0, and on a 1080 px screen imgHeight =
        // 540. A picHeight of 0 makes the float ratio infinite, so imgHeight rounds to 0 and takes
        // the fallback below.
        float ratio = 640f / spData.data.getPicHeight();
        int imgHeight = Math.round(DateUtils.getScreenWidth(this.itemView.getContext()) / ratio);
        this.imageView.setVisibility(View.VISIBLE);
        String url = DateUtils.formatUrl(spData.getImageUrl());

        if (imgHeight != 0) {
            this.imageView.getLayoutParams().height = imgHeight;
        } else {
            ImageView imgView = this.imageView;
            imgView.setImageDrawable(ContextCompat.getDrawable(imgView.getContext(), DrawableRes.bg_default));
            this.imageView.getLayoutParams().height = this.imageView.getDrawable().getIntrinsicHeight();
        }
        ImageLoader.with(this.itemView.getContext()).load("https:" + url, this.imageView);
        this.imageView.setTag(spData);
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.getInstance().sendGaEvent(TemplateTrackingLabels.getGaLabel(item.getType()));
        AnalyticsTracker.getInstance().sendFaEvent(itemView.getContext().getString(StringRes.fa_home), TemplateTrackingLabels.getFaLabel(item.getType()), null, null);

        performItemClick();
    }
}
