/*
 * Holds a root with two card parts, first and second, each having a thumbnail image, a tag layout
 * and a title. Every argument goes into the field of the same name.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A ConstraintLayout containing 2 ImageViews, 2 TextViews, and 2 ConstraintLayouts.
 */
public final class TwoCardBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView firstImgThumbnail;

    @NonNull
    public final ConstraintLayout firstCardTagLayout;

    @NonNull
    public final ImageView secondImgThumbnail;

    @NonNull
    public final ConstraintLayout secondCardTagLayout;

    @NonNull
    public final TextView firstVipTitle;

    @NonNull
    public final TextView secondVipTitle;

    /**
     * The argument order mixes the two cards: image and tag layout of the first, then of the
     * second, then both titles. Moving an argument one position therefore files a view under the
     * other card's name.
     */
    public TwoCardBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView firstImgThumbnail,
            @NonNull ConstraintLayout firstCardTagLayout,
            @NonNull ImageView secondImgThumbnail,
            @NonNull ConstraintLayout secondCardTagLayout,
            @NonNull TextView firstVipTitle,
            @NonNull TextView secondVipTitle) {
        this.rootLayout = rootLayout;
        this.firstImgThumbnail = firstImgThumbnail;
        this.firstCardTagLayout = firstCardTagLayout;
        this.secondImgThumbnail = secondImgThumbnail;
        this.secondCardTagLayout = secondCardTagLayout;
        this.firstVipTitle = firstVipTitle;
        this.secondVipTitle = secondVipTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
