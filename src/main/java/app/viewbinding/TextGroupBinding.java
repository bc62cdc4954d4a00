/*
 * Keeps only the root of a layout with four text views.
 */
package app.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A ConstraintLayout containing 4 TextViews.
 */
public final class TextGroupBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The info name, value, memo and memo title texts are accepted and dropped, so getRoot() is
     * the only view this object returns.
     */
    public TextGroupBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView infoNameText,
            @NonNull TextView infoValueText,
            @NonNull TextView infoMemoText,
            @NonNull TextView infoMemoTextTitle) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
