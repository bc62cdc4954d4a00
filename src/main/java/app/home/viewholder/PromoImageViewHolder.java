/*
 * Shows a promotional template image, with the item view itself being the ImageView, and records
 * the item's index in its group at bind time. The URL is the template's image URL with "https:"
 * prefixed and no DateUtils.formatUrl step, unlike the other image holders. Taps send GA and FA
 * events labelled by item type, the FA event carrying index + 1, then call performItemClick.
 */
package app.home.viewholder;

import android.view.View;
import android.widget.ImageView;

import app.context.StringRes;
import app.home.adapter.ItemListener;
import app.home.adapter.ShopHomeAdapter;
import app.home.item.PromoImageItem;
import app.home.item.ShopHomeItem;
import app.home.template.TemplateItem;
import app.home.tracking.TemplateTrackingLabels;
import core.ImageLoader;
import tracking.AnalyticsTracker;

public class PromoImageViewHolder extends ShopHomeAdapter.ItemViewHolder implements View.OnClickListener {

    /**
     * Group index from the PromoImageItem, used only for the 1-based FA position; bindPosition
     * holds the adapter position.
     */
    public int position;
    public ImageView imageView;

    /**
     * @param itemView the item view of holder
     * @param listener the listener for listening to the click event
     */
    public PromoImageViewHolder(ImageView itemView, ItemListener listener) {
        super(itemView, listener);

        imageView = itemView;

        itemView.setOnClickListener(this);
    }

    @Override
    public void bind(ShopHomeItem viewItem, int position) {
        PromoImageItem promoItem = (PromoImageItem) viewItem;
        item = promoItem;

        bindPosition = position;

        this.position = promoItem.index;

        TemplateItem spData = promoItem.template;

        ImageLoader.with(this.itemView.getContext()).load(new StringBuilder().append("https:").append(spData.getImageUrl()).toString(), this.imageView);
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.getInstance().sendGaEvent(TemplateTrackingLabels.getGaLabel(item.getType()));
        AnalyticsTracker.getInstance().sendFaEvent(itemView.getContext().getString(StringRes.fa_home), TemplateTrackingLabels.getFaLabel(item.getType()), position+1, null);

        performItemClick();
    }
}
