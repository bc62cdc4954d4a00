/*
 * Row holder for one product activity: it shows the formatted title and the tag, and for gift
 * activities it chooses between a sold-out label and a gift thumbnail. Views are looked up once in
 * the constructor and reused on every bind, so each branch sets the visibility of both views to
 * clear any state left by the previous item.
 */
package app.productactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel;
import com.torlanix.product.ui.ProductSmallTagView;

import app.context.IdRes;

import app.text.TextFormatter;

import recycler.ItemViewHolder;

import core.ImageLoader;

public class ProductActivityViewHolder extends ItemViewHolder {

    public TextView eventNameView;
    public ProductSmallTagView tagView;
    public ImageView giftThumbnailView;
    public TextView soldOutView;

    public ProductActivityViewHolder(View itemView) {
        super(itemView);

        tagView = itemView.findViewById(IdRes.tv_product_activity_viewholder_event_tag);
        eventNameView = itemView.findViewById(IdRes.tv_product_activity_viewholder_event_name);
        giftThumbnailView = itemView.findViewById(IdRes.iv_product_activity_viewholder_gift_thumbnail);
        soldOutView = itemView.findViewById(IdRes.tv_product_activity_viewholder_gift_soldout);
    }

    @Override
    public void bind(Object item, int position) {
        ProductApplicableActivityDetailModel data = (ProductApplicableActivityDetailModel) item;

        eventNameView.setText(TextFormatter.format(data.title));
        tagView.setText(data.tag);

        // Non-gift rows set both views to GONE, which frees their space; gift rows only ever make
        // the thumbnail INVISIBLE, so the row keeps its space.
        boolean isGift = data.activityType == ProductApplicableActivityDetailModel.ActivityType.Gift;
        if (isGift) {
            // A null or empty URL counts as having no image.
            boolean hasImageUrl = data.giftImageUrl != null && data.giftImageUrl.length() > 0;
            // Only an exact count of 0 counts as sold out, and sold out takes priority over an
            // image: giftCount 0 with a URL still shows the label.
            boolean isGiftSoldOut = data.giftCount == 0;
            if (isGiftSoldOut) {
                soldOutView.setVisibility(View.VISIBLE);
                giftThumbnailView.setVisibility(View.INVISIBLE);
            } else if(hasImageUrl) {
                String url = data.giftImageUrl;
                soldOutView.setVisibility(View.GONE);
                giftThumbnailView.setVisibility(View.VISIBLE);
                // The thumbnail was made visible just before this load, so the image appears once
                // it arrives in the reused view.
                ImageLoader.from(itemView.getContext()).load(url, giftThumbnailView);
            } else {
                // Gifts left but no image: no label, and the thumbnail keeps its space empty.
                soldOutView.setVisibility(View.GONE);
                giftThumbnailView.setVisibility(View.INVISIBLE);
            }
        } else {
            soldOutView.setVisibility(View.GONE);
            giftThumbnailView.setVisibility(View.GONE);
        }
    }
}
