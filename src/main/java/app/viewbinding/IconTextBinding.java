/*
 * Holds a FrameLayout root and the single IconTextView inside it, storing both as given and
 * returning the frame from getRoot().
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.torlanix.base.views.custom.IconTextView;

/**
 * A simple FrameLayout containing a single IconTextView.
 */
public final class IconTextBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final IconTextView iconText;

    public IconTextBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull IconTextView iconText) {
        this.rootLayout = rootLayout;
        this.iconText = iconText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
