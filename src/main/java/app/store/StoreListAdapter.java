/*
 * RecyclerView adapter for a store list that can end in a footer row. Each item's own type value
 * picks its layout: 0 gives a store row, 1 gives a footer, and any other value falls back to a
 * store row. Binding passes the context, item, listener, click handler and footer flag to the
 * holder. These fields are read at bind time, so changing them affects only rows bound afterwards.
 */
package app.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.data.model.newo2o.LocationListDataList;

import java.util.ArrayList;

import app.context.LayoutRes;
import app.handler.ClickHandler;

public class StoreListAdapter extends RecyclerView.Adapter {
    public Context context;
    public ItemListener listener;
    /**
     * The constructor does not set this, so it stays null until assigned and is passed to each
     * bind as it is.
     */
    public ClickHandler clickHandler;
    public boolean isFooterVisible;
    /**
     * Starts empty and is only read here; rows appear once callers add items.
     */
    public ArrayList<LocationListDataList> items;
    public kotlin.jvm.functions.Function2<String, Integer, kotlin.Unit> onStoreClick;

    public StoreListAdapter(Context context, ItemListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).getType();
    }

    /**
     * Both holder classes created below are cast to StoreViewHolder here, so each must be a
     * subtype of it.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((StoreViewHolder) holder).bind(this.context, this.items.get(position), this.listener, this.clickHandler, this.isFooterVisible);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Unknown type values fall back to the store row layout instead of failing.
        switch (viewType) {
            case 0:
                holder = new StoreViewHolder.StoreItemViewHolder(inflater.inflate(LayoutRes.o2o_newstore_list_item, parent, false));
                break;
            case 1:
                holder = new StoreViewHolder.StoreFooterViewHolder(inflater.inflate(LayoutRes.o2o_newlocation_bottom_text, parent, false));
                break;
            default:
                holder = new StoreViewHolder.StoreItemViewHolder(inflater.inflate(LayoutRes.o2o_newstore_list_item, parent, false));
        }
        return holder;
    }

    public interface ItemListener {
    }
}
