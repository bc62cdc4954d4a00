/*
 * Holds a swipe-to-refresh list screen: an empty-message text, the RecyclerView, the
 * SwipeRefreshLayout and two RelativeLayouts, each stored exactly as passed.
 */
package app.viewbinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for a swipe-refresh list screen.
 */
public final class RefreshListBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView listEmptyMessage;

    @NonNull
    public final RecyclerView memberMessageRecyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshList;

    @NonNull
    public final RelativeLayout containerWrapperView;

    /**
     * rootLayout and containerWrapperView are separate parameters of the same type. getRoot()
     * returns rootLayout, so swapping the two arguments changes which view the caller receives as
     * root.
     */
    public RefreshListBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull TextView listEmptyMessage,
            @NonNull RecyclerView memberMessageRecyclerView,
            @NonNull SwipeRefreshLayout swipeRefreshList,
            @NonNull RelativeLayout containerWrapperView) {
        this.rootLayout = rootLayout;
        this.listEmptyMessage = listEmptyMessage;
        this.memberMessageRecyclerView = memberMessageRecyclerView;
        this.swipeRefreshList = swipeRefreshList;
        this.containerWrapperView = containerWrapperView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
