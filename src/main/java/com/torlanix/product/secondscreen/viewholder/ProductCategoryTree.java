package com.torlanix.product.secondscreen.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.context.IdRes;
import app.context.LayoutRes;

/**
 * Shows the title of a product category tree.
 */
public class ProductCategoryTree extends FrameLayout {

    public TextView titleTextView;

    public ProductCategoryTree(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is attached to this view, which is what lets the title lookup below find the
        // inflated child.
        LayoutInflater.from(getContext()).inflate(LayoutRes.layout_product_category_tree, this, true);
        this.titleTextView = findViewById(IdRes.layout_product_category_tree_title_textview);
    }

    /**
     * Set title; null or empty titles are ignored.
     *
     * @param title Title
     */
    public void setTitle(String title) {
        // A null or empty title leaves whatever text was shown before; it never clears the view.
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
    }
}
