/*
 * Pairs a ConstraintLayout root with its GridLayout; both are stored as given, and getRoot()
 * returns the root.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A ConstraintLayout containing a GridLayout.
 */
public final class GridBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final GridLayout gridLayout;

    /**
     * The caller must already hold both views, since nothing is found by id here.
     */
    public GridBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull GridLayout gridLayout) {
        this.rootLayout = rootLayout;
        this.gridLayout = gridLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
