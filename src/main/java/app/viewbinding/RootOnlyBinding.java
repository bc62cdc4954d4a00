/*
 * Keeps only the root ConstraintLayout, which getRoot() returns.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root ConstraintLayout is the only view it keeps.
 */
public final class RootOnlyBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * space and imageView are accepted but not stored, so this object has no field for them.
     */
    public RootOnlyBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull View space,
            @NonNull android.widget.ImageView imageView) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
