/*
 * Holds a scrim and a list inflated directly into an existing parent, so getRoot() returns that
 * parent rather than a new view.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torlanix.base.views.custom.ScrimView;

import app.context.IdRes;
import app.context.LayoutRes;

/**
 * A root view containing a ScrimView and a RecyclerView.
 */
public final class ScrimListBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final ScrimView scrimView;

    @NonNull
    public final RecyclerView recyclerView;

    public ScrimListBinding(
            @NonNull View rootView,
            @NonNull ScrimView scrimView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.scrimView = scrimView;
        this.recyclerView = recyclerView;
    }

    /** Inflates scrim_list (a merge layout) into parent, which becomes the root. */
    @NonNull
    public static ScrimListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches the inflated children to parent. The lookups below
        // must run after it, since the ids exist under parent only once the children are added.
        inflater.inflate(LayoutRes.scrim_list, parent);
        return new ScrimListBinding(parent, parent.findViewById(IdRes.scrim_view), parent.findViewById(IdRes.scrim_list));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
