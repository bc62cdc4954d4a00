/*
 * Empty-state panel for the loyalty point list: it inflates a layout, centres it inside a
 * full-size RelativeLayout, and lets callers change the displayed text through setEmptyWording.
 */
package com.torlanix.brivanor.v2.loyaltypoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.context.IdRes;
import app.context.LayoutRes;

public class JaltaDexEmptyView extends RelativeLayout {

    public TextView emptyText;

    public JaltaDexEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With a null root, the layout params from the XML root are dropped, so addView below
        // gives the content default params.
        View v = RelativeLayout.inflate(getContext(), LayoutRes.member_loyalty_point_empty_view, null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // A parent that adds this view with its own params replaces these.
        setLayoutParams(params);

        emptyText = v.findViewById(IdRes.member_loyalty_point_empty_text);
        // The inflated content is centred both ways.
        setGravity(Gravity.CENTER);
        addView(v);
    }

    /**
     * This throws a NullPointerException if the layout has no member_loyalty_point_empty_text
     * view.
     */
    public void setEmptyWording(String wording) {
        this.emptyText.setText(wording);
    }
}
