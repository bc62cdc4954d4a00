/*
 * An AppBarLayout that, on construction, replaces its outline provider with an
 * AppBarOutlineProvider built around itself, which sets the outline its shadow follows.
 */
package com.torlanix.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

import vn.AppBarOutlineProvider;

/**
 * TorlaNix AppBarLayout with its own outline provider.
 */
public class NYAppBarLayout extends AppBarLayout {
    public NYAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new AppBarOutlineProvider(this));

    }

}
