/*
 * Inflates the delivery layout into this LinearLayout on construction and keeps the context and
 * the inner content container.
 */
package com.torlanix.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.context.IdRes;
import app.context.LayoutRes;

public class ProductDeliveryLayout extends LinearLayout {

    public LinearLayout deliveryContent;
    public Context mContext;
    
    public ProductDeliveryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
		mContext = context;
        // Inflating with this as root attaches the views, so the findViewById below can find the
        // container.
        LayoutInflater.from(context).inflate(LayoutRes.product_delivery_layout, this);
        deliveryContent = findViewById(IdRes.product_delivery_layout);
    }
    
}
