/*
 * Holds the views of one card layout under two sets of names at once. The first set is named for
 * an item card with quantity controls, the second for a small member card, and each second-set
 * field points at the same object as a first-set field or a constructor argument. bind(View) fills
 * it by id from the small member card layout, and fields that layout lacks stay null. Because both
 * names share one widget, a write through badgeText is a write to amountNeededText, and editing
 * one constructor assignment moves both names.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.torlanix.base.views.custom.IconTextView;

import app.context.IdRes;

/**
 * A ConstraintLayout with detail sections, an item card and quantity controls.
 */
public final class DetailCardBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView amountNeededText;

    @NonNull
    public final IconTextView arrowIcon;

    @NonNull
    public final ConstraintLayout bottomDetailLayout;

    @NonNull
    public final TextView cartNotifyText;

    @NonNull
    public final View dividerBottomBarrier;

    @NonNull
    public final TextView giftListTitle;

    @NonNull
    public final ProgressBar giftLoadMoreProgress;

    @NonNull
    public final TextView giftTitleText;

    @NonNull
    public final TextView gotProgressText;

    @NonNull
    public final Group itemGroup;

    @NonNull
    public final View itemLayout;

    @NonNull
    public final CardView itemMainCardView;

    @NonNull
    public final TextView itemNameText;

    @NonNull
    public final TextView itemPriceText;

    @NonNull
    public final TextView outOfStockText;

    @NonNull
    public final IconTextView plusMinusActionIcon;

    @NonNull
    public final TextView plusMinusValueText;

    @NonNull
    public final ShapeableImageView salepageImage;

    @NonNull
    public final View separatorItemView;

    @NonNull
    public final IconTextView shoppingCartImg;

    @NonNull
    public final ImageView soldOutImage;

    /** The small member card's views (brivanor_small_card_item), by the names its holder reads. */
    @NonNull
    public final TextView badgeText, statusText, detailText, priceText, nameText, labelText, titleText, valueText, subtitleText;

    /**
     * These are arrowIcon, the itemIcon argument and plusMinusActionIcon; iconLeft has no
     * first-set field of its own.
     */
    @NonNull
    public final IconTextView iconAction, iconLeft, iconRight;

    /**
     * contentLayout is bottomDetailLayout; footerView is the giftLayout argument, which no
     * first-set field keeps.
     */
    @NonNull
    public final ConstraintLayout contentLayout, footerView;

    /**
     * bottomDividerView is dividerBottomBarrier; dividerView is the itemDivider argument, which is
     * stored only here.
     */
    @NonNull
    public final View bottomDividerView, dividerView;

    /**
     * Same object as giftLoadMoreProgress.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Same object as itemGroup.
     */
    @NonNull
    public final Group detailGroup;

    /**
     * Same object as itemMainCardView.
     */
    @NonNull
    public final CardView cardView;

    /**
     * thumbnailImage is salepageImage, while actionImage and memberCardImage are both
     * soldOutImage, so these three fields refer to two views.
     */
    @NonNull
    public final ImageView thumbnailImage, actionImage, memberCardImage;

    /**
     * Of the 27 arguments, plusMinusActionGuideline and topDetailLayout are stored nowhere.
     * giftLayout, itemDivider and itemIcon are stored only under second-set names.
     */
    public DetailCardBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView amountNeededText,
            @NonNull IconTextView arrowIcon,
            @NonNull ConstraintLayout bottomDetailLayout,
            @NonNull TextView cartNotifyText,
            @NonNull View dividerBottomBarrier,
            @NonNull TextView giftListTitle,
            @NonNull ProgressBar giftLoadMoreProgress,
            @NonNull ConstraintLayout giftLayout,
            @NonNull TextView giftTitleText,
            @NonNull TextView gotProgressText,
            @NonNull View itemDivider,
            @NonNull Group itemGroup,
            @NonNull View itemLayout,
            @NonNull Guideline plusMinusActionGuideline,
            @NonNull IconTextView itemIcon,
            @NonNull CardView itemMainCardView,
            @NonNull TextView itemNameText,
            @NonNull TextView itemPriceText,
            @NonNull TextView outOfStockText,
            @NonNull IconTextView plusMinusActionIcon,
            @NonNull TextView plusMinusValueText,
            @NonNull ShapeableImageView salepageImage,
            @NonNull View separatorItemView,
            @NonNull IconTextView shoppingCartImg,
            @NonNull ImageView soldOutImage,
            @NonNull ConstraintLayout topDetailLayout) {
        this.rootLayout = rootLayout;
        this.amountNeededText = amountNeededText;
        this.arrowIcon = arrowIcon;
        this.bottomDetailLayout = bottomDetailLayout;
        this.cartNotifyText = cartNotifyText;
        this.dividerBottomBarrier = dividerBottomBarrier;
        this.giftListTitle = giftListTitle;
        this.giftLoadMoreProgress = giftLoadMoreProgress;
        this.giftTitleText = giftTitleText;
        this.gotProgressText = gotProgressText;
        this.itemGroup = itemGroup;
        this.itemLayout = itemLayout;
        this.itemMainCardView = itemMainCardView;
        this.itemNameText = itemNameText;
        this.itemPriceText = itemPriceText;
        this.outOfStockText = outOfStockText;
        this.plusMinusActionIcon = plusMinusActionIcon;
        this.plusMinusValueText = plusMinusValueText;
        this.salepageImage = salepageImage;
        this.separatorItemView = separatorItemView;
        this.shoppingCartImg = shoppingCartImg;
        this.soldOutImage = soldOutImage;
        // From here every field aliases a view already assigned above; for example, the
        // amountNeededText argument ends up in both amountNeededText and badgeText.
        this.badgeText = amountNeededText;
        this.iconAction = arrowIcon;
        this.contentLayout = bottomDetailLayout;
        this.statusText = cartNotifyText;
        this.bottomDividerView = dividerBottomBarrier;
        this.detailText = giftListTitle;
        this.progressBar = giftLoadMoreProgress;
        this.footerView = giftLayout;
        this.priceText = giftTitleText;
        this.nameText = gotProgressText;
        this.dividerView = itemDivider;
        this.detailGroup = itemGroup;
        this.iconLeft = itemIcon;
        this.cardView = itemMainCardView;
        this.labelText = itemNameText;
        this.titleText = itemPriceText;
        this.valueText = outOfStockText;
        this.iconRight = plusMinusActionIcon;
        this.subtitleText = plusMinusValueText;
        this.thumbnailImage = salepageImage;
        this.actionImage = soldOutImage;
        this.memberCardImage = soldOutImage;
    }

    /** The small member card (brivanor_small_card_item); the views it doesn't have are null. */
    @NonNull
    public static DetailCardBinding bind(@NonNull View root) {
        // Arguments match the constructor by position, so each id lands under its slot's first-set
        // name and also under that slot's alias. For example, small_card_level fills
        // giftTitleText, read as priceText, and small_card_image fills soldOutImage, read as
        // actionImage and memberCardImage. The five null slots leave itemLayout, separatorItemView
        // and shoppingCartImg null, and the guideline and topDetailLayout slots are discarded. The
        // root cast throws ClassCastException when root is not a ConstraintLayout.
        return new DetailCardBinding((ConstraintLayout) root, root.findViewById(IdRes.small_card_initial),
                root.findViewById(IdRes.small_card_photo_bg), root.findViewById(IdRes.small_card_spending),
                root.findViewById(IdRes.small_card_name), root.findViewById(IdRes.small_card_photo_area),
                root.findViewById(IdRes.small_card_update_date), root.findViewById(IdRes.small_card_progress),
                root.findViewById(IdRes.small_card_footer), root.findViewById(IdRes.small_card_level),
                root.findViewById(IdRes.small_card_expiry), root.findViewById(IdRes.small_card_divider),
                root.findViewById(IdRes.small_card_detail_group), null, null, root.findViewById(IdRes.small_card_spending_icon),
                root.findViewById(IdRes.small_card_card), root.findViewById(IdRes.small_card_spending_label),
                root.findViewById(IdRes.small_card_spending_sum), root.findViewById(IdRes.small_card_valid_period),
                root.findViewById(IdRes.small_card_photo_icon), root.findViewById(IdRes.small_card_upgrade),
                root.findViewById(IdRes.small_card_photo), null, null, root.findViewById(IdRes.small_card_image), null);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
