/*
 * Click listener that ignores every click, shared through a single static instance.
 */
package com.torlanix.product;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View v) {
    }

}
