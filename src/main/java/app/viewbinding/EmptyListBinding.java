/*
 * Holds a list screen's root with its empty-state view, RecyclerView and ProgressBar; each field
 * is exactly the constructor argument of the same name.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torlanix.views.TorlanixEmptyView;

/**
 * A ConstraintLayout containing an EmptyView, a RecyclerView and a ProgressBar.
 */
public final class EmptyListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TorlanixEmptyView emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * No lookup or check happens here, so the fields return whatever views the caller passes.
     */
    public EmptyListBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TorlanixEmptyView emptyView,
            @NonNull RecyclerView recyclerView,
            @NonNull ProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
