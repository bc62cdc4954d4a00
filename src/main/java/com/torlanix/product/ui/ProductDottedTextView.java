/*
 * Compound view that inflates its label layout into itself and keeps the label TextView found in
 * it. Both setText overloads only forward to that label, so the inflated layout must contain the
 * label id.
 */
package com.torlanix.product.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.context.IdRes;
import app.context.LayoutRes;

public class ProductDottedTextView extends FrameLayout {

    public TextView labelTextView;

    public ProductDottedTextView(
            Context context,
            AttributeSet attrs) {

        super(context, attrs);

        // Passing true for attachToRoot makes this FrameLayout the parent of the inflated views,
        // which is why findViewById on this view can find the label on the next line.
        LayoutInflater.from(getContext()).inflate(LayoutRes.layout_product_dotted_textview, this, true);
        this.labelTextView = findViewById(IdRes.layout_dotted_textview_label_textview);
    }

    public void setText(@StringRes int resid) {
        this.labelTextView.setText(resid);
    }

    public void setText(@NonNull CharSequence text) {
        this.labelTextView.setText(text);
    }
}
