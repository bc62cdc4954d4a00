/*
 * Compound view for one shop consumption row: a shop icon, an optional subtitle, a consumption
 * text and a grey right arrow. The constructor inflates the layout into this RelativeLayout and
 * keeps references to its children, and each setter updates one of them.
 */
package com.torlanix.brivanor.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import drawable.ArrowDrawable;

import app.context.IdRes;
import app.context.LayoutRes;

public class BrivanorConsumeView extends RelativeLayout {

    public ImageView shopIcon;
    public TextView subTitle;
    public TextView shopConsume;
    public ImageView arrowIcon;

    public BrivanorConsumeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as parent and attachToRoot true adds the layout's children to this
        // view and returns this view itself, so the lookups below search this view.
        View inflateRoot = LayoutInflater.from(getContext()).inflate(LayoutRes.brivanor_consume_view, this, true);

        shopIcon = inflateRoot.findViewById(IdRes.brivanor_buydetail_shop);
        subTitle = inflateRoot.findViewById(IdRes.brivanor_buydetail_shop_consume_subtitle);
        shopConsume = inflateRoot.findViewById(IdRes.brivanor_buydetail_shop_consume);
        arrowIcon = inflateRoot.findViewById(IdRes.brivanor_buydetail_arrow);

        // The arrow is drawn in code in a fixed grey rather than taken from a resource.
        ArrowDrawable arrowDrawable =
                new ArrowDrawable(Color.parseColor("#999999"));
        arrowIcon.setImageDrawable(arrowDrawable);

    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so a hidden arrow gives up its space in the row.
     */
    public void setArrowShow(boolean flag) {

        if (flag) {
            arrowIcon.setVisibility(View.VISIBLE);
        } else {
            arrowIcon.setVisibility(View.GONE);
        }

    }

    public void setIcon(int iconRes) {
        // iconRes must be a valid drawable id; Resources.getDrawable throws for an unknown one.
        shopIcon.setImageDrawable(getContext().getResources().getDrawable(iconRes));
    }

    public void setShopConsume(String consume) {
        shopConsume.setText(consume);
    }

    public void setSpannableShopConsume(SpannableStringBuilder spannableStringBuilder) {
        // The SPANNABLE buffer type keeps the caller's spans, such as colours or sizes, in the
        // displayed text.
        shopConsume.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    public void setSubTitle(String title) {
        // Null and empty both hide the subtitle, and any other string shows it, so a later
        // non-empty title makes it visible again.
        if (title == null || title.isEmpty()) {
            subTitle.setVisibility(View.GONE);
        } else {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(title);
        }
    }
}
