/*
 * Shows MemberConsumeInfo items as plain consumption lines, with the shop icon for LOCATION items
 * and the other icon for every other type.
 */
package brivanor.consume;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.brivanor.ConsumeType;
import com.torlanix.brivanor.models.MemberConsumeInfo;

import java.util.List;

import app.context.DrawableRes;
import app.context.LayoutRes;

/**
 * Uses a single view type. Every row uses brivanor_custom_item and SimpleConsumeViewHolder.
 */
public class ConsumeLocationAdapter extends RecyclerView.Adapter {

    public List<MemberConsumeInfo> items;

    public ConsumeLocationAdapter(List<MemberConsumeInfo> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleConsumeViewHolder recyclerHolder = (SimpleConsumeViewHolder) holder;
        MemberConsumeInfo item = items.get(position);
        if (ConsumeType.LOCATION.getName().equals(item.type)) {
            recyclerHolder.consumeView.setIcon(DrawableRes.icon_buydetail_shop);
        } else {
            recyclerHolder.consumeView.setIcon(DrawableRes.icon_buydetail_other);
        }
        // Title and value are concatenated with no separator or coloring, so a title of "Shop A: "
        // and a value of "120" show as "Shop A: 120". A null part prints as "null".
        recyclerHolder.consumeView.setShopConsume(item.title + item.value);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position gets the same layout, because getItemViewType is not overridden and
        // returns 0 for all rows.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.brivanor_custom_item, parent, false);
        return new SimpleConsumeViewHolder(view);
    }
}
