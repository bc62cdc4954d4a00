/*
 * Shows a product from a theme template: image, title and price, with the whole row clickable.
 * bind stores the item, its adapter position and its index in the group, then fills the views from
 * the template. The image URL gets "https:" in front and the price is formatted with its currency
 * symbol. Taps send GA and FA events labelled by item type, the FA one carrying index + 1, before
 * calling performItemClick.
 */
package app.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.context.IdRes;
import app.context.StringRes;
import app.home.adapter.ItemListener;
import app.home.adapter.ShopHomeAdapter;
import app.home.item.ShopHomeItem;
import app.home.item.ThemeSalePageItem;
import app.home.template.TemplateItem;
import app.home.tracking.TemplateTrackingLabels;
import core.ImageLoader;
import app.price.PriceFormatter;
import app.price.PriceStringBuilder;
import tracking.AnalyticsTracker;

public class ThemeSalePageViewHolder extends ShopHomeAdapter.ItemViewHolder implements View.OnClickListener {

    /**
     * Index within the theme group, sent 1-based; for example, index 2 is reported as position 3.
     */
    public int position;

    public ImageView imageView;
    public TextView titleView;
    public TextView priceView;

    /**
     * @param itemView the item view of holder
     * @param listener the listener for listening to the click event
     */
    public ThemeSalePageViewHolder(View itemView, ItemListener listener) {
        super(itemView, listener);

        itemView.setOnClickListener(this);

        imageView = itemView.findViewById(IdRes.vh_shop_home_sp_theme_pd_img);
        titleView = itemView.findViewById(IdRes.vh_shop_home_sp_theme_pd_title);
        priceView = itemView.findViewById(IdRes.vh_shop_home_sp_theme_pd_price);
    }

    @Override
    public void bind(ShopHomeItem viewItem, int position) {
        ThemeSalePageItem themeItem = (ThemeSalePageItem) viewItem;

        item = themeItem;

        bindPosition = position;

        this.position = themeItem.index;

        TemplateItem spData = themeItem.template;

        ImageLoader.with(itemView.getContext())
                .load(new StringBuilder().append("https:").append(spData.getImageUrl()).toString(), imageView);
        this.titleView.setText(spData.getTitle());
        // The price comes from the template's raw data; withSymbol is set before toString so that
        // the symbol is part of the text.
        PriceStringBuilder priceString = PriceFormatter.format(spData.data.getPrice());
        priceString.withSymbol = true;
        this.priceView.setText(priceString.toString());
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.getInstance().sendGaEvent(TemplateTrackingLabels.getGaLabel(item.getType()));
        AnalyticsTracker.getInstance().sendFaEvent(itemView.getContext().getString(StringRes.fa_home), TemplateTrackingLabels.getFaLabel(item.getType()), position + 1, null);

        performItemClick();
    }
}
