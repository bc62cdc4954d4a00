/*
 * Decorates a delegate adapter that owns the item list and creates holders. As each holder is
 * created, this adapter gives it what it needs: HTML for web holders, a back-reference for
 * adapter-bound holders, and lifecycle and view-model owners for lifecycle holders. Attach and
 * detach events are then forwarded to lifecycle holders.
 */
package product.secondscreen.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.torlanix.product.DecoratedAdapter;

import recycler.ItemViewHolder;

import productholder.AdapterBoundViewHolder;
import productholder.LifecycleViewHolder;
import productholder.WebViewHolder;

public class ProductAdapter extends DecoratedAdapter<Object> {

    /**
     * Read only when a web holder is created, so it must be set before that holder exists.
     */
    @Nullable
    public String htmlContent;

    /**
     * Like lifecycleOwner, passed only at holder creation, so both must be set before the list is
     * laid out.
     */
    @Nullable
    public ViewModelStoreOwner viewModelStoreOwner;

    @Nullable
    public LifecycleOwner lifecycleOwner;

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
        itemViewHolder.bind(delegate.items.get(position), position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder itemViewHolder = delegate.onCreateViewHolder(parent, viewType);
        if (itemViewHolder instanceof WebViewHolder) {
            WebViewHolder webViewHolder = (WebViewHolder) itemViewHolder;
            // With no HTML, the web view is left empty.
            if (htmlContent != null) {
                // The base URL and history URL are both null; the content is treated as UTF-8
                // HTML.
                webViewHolder.webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
            }
        }
        if (itemViewHolder instanceof AdapterBoundViewHolder) {
            AdapterBoundViewHolder holder = (AdapterBoundViewHolder) itemViewHolder;
            holder.adapter = this;
        }
        if (itemViewHolder instanceof LifecycleViewHolder) {
            LifecycleViewHolder lifecycleViewHolder = (LifecycleViewHolder) itemViewHolder;
            lifecycleViewHolder.setViewModelStoreOwner(viewModelStoreOwner);
            lifecycleViewHolder.setLifecycleOwner(lifecycleOwner);
        }
        return itemViewHolder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The call to super comes first, then lifecycle holders are told they are on screen;
        // detaching mirrors this below.
        if (holder instanceof LifecycleViewHolder) {
            ((LifecycleViewHolder)holder).onAttached();
        }

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ItemViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof LifecycleViewHolder) {
            ((LifecycleViewHolder)holder).onDetached();
        }
    }
}
