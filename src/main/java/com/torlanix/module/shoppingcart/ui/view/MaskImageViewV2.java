/*
 * Composite view that inflates one item-image layout into itself. It exposes that layout's image,
 * sold-out and customization sub-views as public fields, so callers can fill them in and show or
 * hide them.
 */
package com.torlanix.module.shoppingcart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cartres.ViewIdRes;
import cartres.ViewLayoutRes;

public class MaskImageViewV2 extends RelativeLayout {

    public ImageView itemImage;

    public RelativeLayout soldOutLayout;

    public ConstraintLayout customizationLayout;

    public TextView soldOutText;

    public TextView customizationText;

    public View maskView;

    public MaskImageViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with a null parent drops the layout's own root layout params, so addView
        // supplies match-parent for both width and height instead.
        maskView = inflater.inflate(ViewLayoutRes.shoppingcart_maskview, null);
        addView(maskView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Every lookup goes through maskView and runs only once, here in the constructor. A field
        // stays null if the layout lacks that id.
        itemImage = maskView.findViewById(ViewIdRes.item_image);
        soldOutLayout = maskView.findViewById(ViewIdRes.sold_out_layout);
        customizationLayout = maskView.findViewById(ViewIdRes.customization_layout);
        soldOutText = maskView.findViewById(ViewIdRes.item_sold_out_text);
        customizationText = maskView.findViewById(ViewIdRes.item_customization_text);
    }

}
