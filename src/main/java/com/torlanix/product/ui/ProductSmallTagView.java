/*
 * Small tag view that inflates its layout into itself and pads the text by 4dp on each side. It
 * then styles the text one of two ways, chosen once at construction by the theme setting. With the
 * theme on, styling is handed to the Analytics singleton. Otherwise a white rounded rectangle with
 * a 1dp border is built in code, and each of its colors is first passed through that same
 * singleton.
 */
package com.torlanix.product.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import helper.Analytics;
import app.display.DensityUtils;

import setting.ThemeSettings;

import display.DisplayUtils;

import app.context.ColorRes;
import app.context.IdRes;
import app.context.LayoutRes;

public class ProductSmallTagView extends FrameLayout {

    public TextView tagTextView;

    public ProductSmallTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because the root is non-null, this two-argument inflate attaches the layout to this
        // view, so findViewById below can reach the text view.
        LayoutInflater.from(context).inflate(LayoutRes.layout_product_small_tag_textview, this);

        this.tagTextView = findViewById(IdRes.layout_product_small_tag_textview_textview);
        this.tagTextView.setPadding(
                DisplayUtils.dpToPx(context, 4.0F),
                DisplayUtils.dpToPx(context, 4.0F),
                DisplayUtils.dpToPx(context, 4.0F),
                DensityUtils.dpToPx(4.0F, context.getResources().getDisplayMetrics()));

        if (ThemeSettings.getInstance().isThemeEnabled()) {
            Analytics.getInstance().applyTagStyle(tagTextView);
        } else {
            // A drawable is built for each instance. The fill starts from white, and the border
            // and text start from color resources. Each color goes through getBackgroundColor or
            // getTextColor before use, so the singleton can replace it.
            GradientDrawable shapeDrawable = new GradientDrawable();
            shapeDrawable.setStroke(
                    DisplayUtils.dpToPx(context, 1.0F),
                    Analytics.getInstance().getBackgroundColor(context.getResources().getColor(ColorRes.bg_secondary_tag_frame)));
            shapeDrawable.setColor(Analytics.getInstance().getBackgroundColor(Color.WHITE));
            shapeDrawable.setCornerRadius(
                    DensityUtils.dpToPx(2.0F, context.getResources().getDisplayMetrics()));

            tagTextView.setTextColor(Analytics.getInstance().getTextColor(context.getResources().getColor(ColorRes.font_secondary_tag)));
            tagTextView.setBackground(shapeDrawable);
        }
    }

    public void setText(CharSequence text) {
        tagTextView.setText(text);
    }

    public void setText(@StringRes int resid) {
        tagTextView.setText(resid);
    }
}
