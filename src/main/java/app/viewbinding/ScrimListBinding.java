package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torlanix.base.views.custom.ScrimView;

/**
 * A root view containing a ScrimView and a RecyclerView.
 */
public final class ScrimListBinding implements ViewBinding {

    /**
     * Plain View root, so getRoot hands it back with no cast.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final ScrimView scrimView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Stored as passed. Nothing here checks that scrimView and recyclerView sit inside rootView.
     */
    public ScrimListBinding(
            @NonNull View rootView,
            @NonNull ScrimView scrimView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.scrimView = scrimView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
