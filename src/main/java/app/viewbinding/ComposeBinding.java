/*
 * Wraps a FrameLayout that hosts a ComposeView and exposes only the frame; the constructor does
 * not store the ComposeView, so this object has no field for it.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

/**
 * A FrameLayout containing a ComposeView.
 */
public final class ComposeBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    public ComposeBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull ComposeView freeWidthComposeView) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
