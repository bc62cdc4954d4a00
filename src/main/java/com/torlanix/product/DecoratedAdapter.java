/*
 * Exposes a MultiTypeAdapter's items to a RecyclerView while keeping a parallel list of per-item
 * left, top and right offsets that OffsetItemDecoration reads by adapter position. addItem appends
 * to both lists at once, so index i of offsets belongs to item i only while items are added
 * through it. View creation, view types and item counts are forwarded to the delegate. Binding
 * fetches the delegate's item at the position and hands it to the holder.
 */
package com.torlanix.product;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import recycler.ItemViewHolder;
import recycler.MultiTypeAdapter;

public class DecoratedAdapter<Base> extends RecyclerView.Adapter<ItemViewHolder> {

    public MultiTypeAdapter<Base> delegate = new MultiTypeAdapter();

    public static class ItemOffsets {
        public final int left;
        public final int top;
        public final int right;

        public ItemOffsets(int left, int top, int right) {
            this.left = left;
            this.top = top;
            this.right = right;
        }
    }

    public List<ItemOffsets> offsets = new ArrayList();

    public void addItem(Base item, int left, int top, int right) {
        delegate.items.add(item);
        offsets.add(new ItemOffsets(left, top, right));
    }

    /**
     * Compares exact runtime classes, so subclasses do not match. Returns the first match, or -1
     * for a null or empty list; for example, items [A, B, A] searched for A give 0.
     */
    public int indexOfClass(Class<? extends Base> target) {
        List<Base> list = delegate.items;
        if (list == null || list.size() == 0) {
            return -1;
        }

        for (int i = 0; i < list.size(); ++i) {
            Base item = list.get(i);
            if (item.getClass() == target) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The view type is forwarded unchanged.
     */
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return delegate.onCreateViewHolder(viewGroup, viewType);
    }

    public void onBindViewHolder(ItemViewHolder itemHolder, int position) {
        MultiTypeAdapter<Base> delegate = this.delegate;
        Objects.requireNonNull(delegate);
        itemHolder.bind(delegate.items.get(position), position);
    }

    public Base getItem(int position) {
        return delegate.items.get(position);
    }

    public int getItemCount() {
        return delegate.getItemCount();
    }

    public int getItemViewType(int position) {
        return delegate.getItemViewType(position);
    }
}
