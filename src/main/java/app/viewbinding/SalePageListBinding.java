/*
 * Holds a sale page list screen's root with its RecyclerView, empty view, ProgressBar, message
 * text and drag overlay. Each constructor argument goes into the field of the same name, with no
 * lookup or check.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torlanix.px.salepagelist.RecyclerViewDragOverlay;
import com.torlanix.views.TorlanixEmptyView;

/**
 * A ConstraintLayout containing a RecyclerView, an empty view, a ProgressBar,
 * a message TextView and a drag overlay.
 */
public final class SalePageListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TorlanixEmptyView emptyView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView messageTextView;

    @NonNull
    public final RecyclerViewDragOverlay dragOverlay;

    /**
     * The caller builds this from views it has already found; getRoot() returns the
     * ConstraintLayout, not the RecyclerView or the overlay.
     */
    public SalePageListBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull TorlanixEmptyView emptyView,
            @NonNull ProgressBar progressBar,
            @NonNull TextView messageTextView,
            @NonNull RecyclerViewDragOverlay dragOverlay) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.progressBar = progressBar;
        this.messageTextView = messageTextView;
        this.dragOverlay = dragOverlay;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
