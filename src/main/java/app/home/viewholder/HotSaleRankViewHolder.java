/*
 * Shows one entry of the hot-sale ranking: product picture, rank number, a first-place image shown
 * only for rank 1, and a title-and-price layout. The context is captured once in the constructor
 * and reused for string lookups in bind and onClick. bind reads the entry's HotSaleSalePage for
 * the picture and passes the whole rank item to the info layout, along with the favorite-homepage
 * source and the home view type. Taps anywhere on the row send GA and FA events, the latter with
 * the 1-based index, then go to performItemClick.
 */
package app.home.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.torlanix.base.views.productinfo.ProductInfoTitleAndPriceLayout;

import app.context.IdRes;
import app.context.StringRes;
import app.home.adapter.ItemListener;
import app.home.adapter.ShopHomeAdapter;
import app.home.item.HotSaleRankItem;
import app.home.item.ShopHomeItem;
import core.ImageLoader;
import app.salepage.HotSaleSalePage;
import tracking.AnalyticsTracker;

public class HotSaleRankViewHolder extends ShopHomeAdapter.ItemViewHolder implements View.OnClickListener {

    public Context context;
    public ImageView rankImage;
    public TextView rankText;
    public ImageView itemImage;
    public ProductInfoTitleAndPriceLayout infoLayout;

    public int position;

    /**
     * @param itemView the item view of holder
     * @param listener the listener for listening to the click event
     */
    public HotSaleRankViewHolder(View itemView, ItemListener listener) {
        super(itemView, listener);

        this.context = itemView.getContext();

        // A small elevation lifts the card so it casts a slight shadow over the list background.
        ViewCompat.setElevation(this.itemView, 1f);
        itemView.setOnClickListener(this);
        this.rankImage = itemView.findViewById(IdRes.vh_shop_home_hot_sale_rank_img);
        this.rankText = itemView.findViewById(IdRes.vh_shop_home_hot_sale_ranking);
        this.itemImage = itemView.findViewById(IdRes.vh_shop_home_hot_sale_rank_item_img);
        this.infoLayout = itemView.findViewById(IdRes.vh_shop_home_hot_sale_rank_info_layout);
        this.infoLayout.setLayoutPaddingByDp(12);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(ShopHomeItem viewItem, int position) {
        HotSaleRankItem rankItem = (HotSaleRankItem) viewItem;
        item = rankItem;

        bindPosition = position;

        // The entry's place in its list; index 0, for example, is sent as position 1 in the FA
        // event.
        this.position = rankItem.index;

        HotSaleSalePage hotSalePage = (HotSaleSalePage) rankItem.entry.data;
        ImageLoader.with(this.itemView.getContext()).load(new StringBuilder().append("https:").append(hotSalePage.picUrl).toString(), this.itemImage);

        if (rankItem.entry.rank == 1) {
            this.rankImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the image's space, so the layout does not shift
            // between the first-place row and the others.
            this.rankImage.setVisibility(View.INVISIBLE);
        }
        this.rankText.setText(Integer.toString(rankItem.entry.rank));

        this.infoLayout.setData(rankItem);
        this.infoLayout.setFrom(context.getString(StringRes.ga_data_category_favorite_homepage));
        this.infoLayout.setViewType(context.getString(StringRes.fa_home));
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.getInstance().sendGaEvent(context.getString(StringRes.ga_label_hot_sale_sale_page));
        AnalyticsTracker.getInstance().sendFaEvent(context.getString(StringRes.fa_home), context.getString(StringRes.fa_old_hot_sale_ranking_pd), position+1, null);

        performItemClick();
    }
}
