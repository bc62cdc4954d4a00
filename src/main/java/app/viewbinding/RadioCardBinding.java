/*
 * Holds a selectable card row. bind(View) fills it by looking up five child views by id in a fixed
 * order and throwing NullPointerException that names the first one absent. The card image
 * container must be found but is not kept, so the object exposes only the root, the code and title
 * texts, the card image and the radio icon.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torlanix.base.views.custom.IconTextView;

import app.context.ViewIds;

/**
 * A ConstraintLayout containing a card image in a CardView, 2 TextViews, and 1 IconTextView.
 */
public final class RadioCardBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView cardCode;

    @NonNull
    public final ImageView cardImg;

    @NonNull
    public final TextView cardTitle;

    @NonNull
    public final IconTextView radioBtn;

    /**
     * cardImgContainer is accepted so bind can require it; no field holds it.
     */
    public RadioCardBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView cardCode,
            @NonNull ImageView cardImg,
            @NonNull CardView cardImgContainer,
            @NonNull TextView cardTitle,
            @NonNull IconTextView radioBtn) {
        this.rootLayout = rootLayout;
        this.cardCode = cardCode;
        this.cardImg = cardImg;
        this.cardTitle = cardTitle;
        this.radioBtn = radioBtn;
    }

    @NonNull
    public static RadioCardBinding bind(@NonNull View rootView) {
        // Lookups run in the order card_code, card_img, card_img_container, card_title, radio_btn.
        // If both card_img and card_title are missing, the message names card_img because it is
        // checked first.
        int id;
        id = ViewIds.card_code;
        TextView cardCode = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (cardCode == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.card_img;
        ImageView cardImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (cardImg == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // This CardView is only null-checked and passed on; the constructor does not keep it.
        id = ViewIds.card_img_container;
        androidx.cardview.widget.CardView cardImgContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (cardImgContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.card_title;
        TextView cardTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (cardTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.radio_btn;
        IconTextView radioBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (radioBtn == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The cast throws ClassCastException if rootView is not a ConstraintLayout, and it runs
        // only after all five views were found.
        return new RadioCardBinding(
                (ConstraintLayout) rootView,
                cardCode,
                cardImg,
                cardImgContainer,
                cardTitle,
                radioBtn);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
