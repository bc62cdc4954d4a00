/*
 * Binds an applicable activity row of a product page. The title and tag come from the item's
 * detail model on every bind. The gift image area depends on the activity type and on gift stock,
 * and the row background depends on whether the item is highlighted. Every path sets the
 * visibility of both gift views and replaces the background, so a recycled holder shows nothing
 * left over from its previous row.
 */
package app.product.pager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel;
import com.torlanix.product.ui.ProductSmallTagView;
import k4.StringUtils;
import ri.ApplicableActivityItem;
import app.context.ColorRes;
import app.context.DrawableRes;
import app.context.IdRes;
import recycler.ItemViewHolder;
import core.ImageLoader;

/**
 * ProductApplicableActivityViewHolder, capable of binding ApplicableActivityItem and showing an applicable activity.
 */
public class ProductApplicableActivityViewHolder extends ItemViewHolder {

    public ProductSmallTagView tagView;
    public TextView titleTextView;
    /**
     * Visible only for gift activities that have stock left and an image URL.
     */
    public ImageView giftImageView;
    public TextView giftSoldoutTextView;

    /**
     * Construct the view holder.
     * @param view The view of applicable activity panel.
     */
    public ProductApplicableActivityViewHolder(View view) {
        super(view);
        ViewCompat.setElevation(view, 1f);
        tagView = view.findViewById(IdRes.viewholder_product_applicable_activity_tag_textview);
        titleTextView = view.findViewById(IdRes.viewholder_product_applicable_activity_title_textview);
        giftImageView = view.findViewById(IdRes.viewholder_product_applicable_activity_gift_imageview);
        giftSoldoutTextView = view.findViewById(IdRes.viewholder_product_applicable_activity_gift_soldout_text);
    }

    @Override
    public void bind(Object viewModel, int position) {
        // The cast assumes the adapter pairs this holder with ApplicableActivityItem only; any
        // other type throws ClassCastException.
        ApplicableActivityItem item = (ApplicableActivityItem) viewModel;
        ProductApplicableActivityDetailModel model = item.detail;
        titleTextView.setText(StringUtils.format(model.title));
        tagView.setText(model.tag);
        if (model.activityType == ProductApplicableActivityDetailModel.ActivityType.Gift) {
            boolean noGiftImage = model.giftImageUrl == null || model.giftImageUrl.length() <= 0;
            // Stock is checked first: with zero gifts the sold-out text shows even when an image
            // URL exists.
            boolean allGiftSoldout = model.giftCount == 0;
            if (allGiftSoldout) {
                giftSoldoutTextView.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the image's space reserved, unlike the GONE used for non-gift
                // activities.
                giftImageView.setVisibility(View.INVISIBLE);
            } else {
                // With gifts left but no image URL, the text is hidden and the image keeps its
                // space empty.
                if (!noGiftImage) {
                    String giftImageUrl = model.giftImageUrl;
                    giftSoldoutTextView.setVisibility(View.GONE);
                    giftImageView.setVisibility(View.VISIBLE);
                    ImageLoader.with(itemView.getContext()).load(giftImageUrl, giftImageView);
                } else {
                    giftSoldoutTextView.setVisibility(View.GONE);
                    giftImageView.setVisibility(View.INVISIBLE);
                }

            }
        } else {
            // Non-gift activities collapse both gift views entirely.
            giftSoldoutTextView.setVisibility(View.GONE);
            giftImageView.setVisibility(View.GONE);
        }
        // Both branches replace the background, so a highlighted row reused for a plain item gets
        // the drawable back.
        if (item.highlighted) {
            itemView.setBackgroundColor(
                    itemView.getContext().getResources().getColor(ColorRes.white));
        } else {
            itemView.setBackground(itemView.getContext().getResources()
                    .getDrawable(DrawableRes.bg_salepage_gift_item));
        }
    }
}
