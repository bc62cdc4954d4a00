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

    /**
     * Typed as plain View. Code that needs a narrower type has to cast.
     */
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

    /**
     * A Group only changes the visibility of the views it references and draws nothing itself.
     */
    @NonNull
    public final Group itemGroup;

    /**
     * Also typed as plain View, so layout-specific calls need a cast.
     */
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

    /**
     * Twenty-seven positional arguments, many sharing a type: nine TextViews, four IconTextViews,
     * four ConstraintLayouts including the root, and four plain Views. A swapped pair of the same
     * type compiles and binds data to the wrong view.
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
    }

    /**
     * Returns rootLayout. topDetailLayout and bottomDetailLayout are inner sections, not the root.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
