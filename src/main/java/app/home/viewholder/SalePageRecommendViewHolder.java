/*
 * Shows a recommended sale page as a card with a picture, title, formatted price and favorite
 * button, and reports taps on the card. bind pulls the image URL, title and price from the
 * SalePageRecommendItem. It formats the price with its currency symbol in the theme's price
 * colour, and hands the favorite button the sale-page id and product details. Taps send GA and FA
 * events labelled by item type, the FA one carrying index + 1, then call performItemClick.
 */
package app.home.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.torlanix.base.views.custom.FavoriteButton;
import com.torlanix.base.views.productinfo.ProductInfoSmallImageView;
import com.torlanix.data.model.salepage.SalePageShort;

import app.context.AppContextHolder;
import app.context.IdRes;
import app.context.StringRes;
import app.home.adapter.ItemListener;
import app.home.adapter.ShopHomeAdapter;
import app.home.item.SalePageRecommendItem;
import app.home.item.ShopHomeItem;
import app.home.tracking.TemplateTrackingLabels;
import core.ImageLoader;
import app.price.PriceFormatter;
import app.price.PriceStringBuilder;
import theme.ThemeManager;
import app.theme.res.ThemeColorRes;
import tracking.AnalyticsTracker;

public class SalePageRecommendViewHolder extends ShopHomeAdapter.ItemViewHolder implements View.OnClickListener {

    public ProductInfoSmallImageView picView;
    public TextView titleView;
    public TextView priceView;
    public FavoriteButton favoriteButton;

    public int position;

    /**
     * @param itemView the item view of holder
     * @param listener the listener for listening to the click event
     */
    public SalePageRecommendViewHolder(View itemView, ItemListener listener) {
        super(itemView, listener);

        ViewCompat.setElevation(this.itemView, 1f);
        picView = this.itemView.findViewById(IdRes.vh_shop_home_sp_rcmd_pic);
        titleView = this.itemView.findViewById(IdRes.vh_shop_home_sp_rcmd_title);
        priceView = this.itemView.findViewById(IdRes.vh_shop_home_sp_rcmd_price);
        favoriteButton = this.itemView.findViewById(IdRes.vh_shop_home_sp_rcmd_fav_btn);

        itemView.setOnClickListener(this);
    }

    @Override
    public void bind(ShopHomeItem viewItem, int position) {
        SalePageRecommendItem recommendItem = (SalePageRecommendItem) viewItem;
        item = recommendItem;

        bindPosition = position;

        this.position = recommendItem.index;

        // Unlike the other holders, the URL is passed as returned, with no "https:" prefix.
        ImageLoader.with(itemView.getContext()).load(recommendItem.getImageUrl(), this.picView);
        this.titleView.setText(recommendItem.getTitle());

        PriceStringBuilder priceString = PriceFormatter.format(recommendItem.getPrice());
        // The symbol flag is set before toString, because the text is built from the builder's
        // state at that point.
        priceString.withSymbol = true;
        String price = priceString.toString();
        this.priceView.setText(price);
        // The text colour comes from ThemeManager's resources rather than the app context, so it
        // follows the current theme.
        this.priceView.setTextColor(ThemeManager.getInstance().getResources().getColor(ThemeColorRes.font_price));

        // Every bind sets the button's sale page, product info, source and view type, so none of
        // the previous product's values remain on a recycled card.
        this.favoriteButton.setSalePage(((SalePageShort) recommendItem.entry.data).SalePageId, false);
        this.favoriteButton.setProductInfo(recommendItem.getTitle(), recommendItem.getPrice().doubleValue(), null, recommendItem.getImageUrl());
        this.favoriteButton.setFrom(this.favoriteButton.getContext().getString(StringRes.ga_data_category_favorite_homepage));
        this.favoriteButton.setViewType(AppContextHolder.context.getString(StringRes.fa_home));
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.getInstance().sendGaEvent(TemplateTrackingLabels.getGaLabel(item.getType()));
        AnalyticsTracker.getInstance().sendFaEvent(itemView.getContext().getString(StringRes.fa_home), TemplateTrackingLabels.getFaLabel(item.getType()), position + 1, null);

        performItemClick();
    }
}
