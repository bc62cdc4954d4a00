/*
 * Turns a list of MemberConsumeInfo into RecyclerView rows of three kinds, chosen by each item's
 * type: footer, custom field or consume row. Every bind also receives customItems, which is the
 * list a store row opens when tapped.
 */
package brivanor.consume;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.brivanor.ConsumeType;
import com.torlanix.brivanor.models.MemberConsumeInfo;

import java.util.ArrayList;

import app.context.LayoutRes;

public class ConsumeListAdapter extends RecyclerView.Adapter {

    /**
     * Both lists are stored by reference, not copied, so later edits appear only after a
     * RecyclerView notify call.
     */
    public ArrayList<MemberConsumeInfo> items;
    public ArrayList<MemberConsumeInfo> customItems;
    public Context context;


    public ConsumeListAdapter(ArrayList<MemberConsumeInfo> items,
                              Context context, ArrayList<MemberConsumeInfo> customItems) {
        this.items = items;
        this.context = context;
        this.customItems = customItems;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // 0: footer, 2: custom field, 1: consume item
    @Override
    public int getItemViewType(int position) {
        // Types are compared with the enum name. TOTAL, ONLINE, STORE and any unknown type all
        // fall through to 1.
        if (ConsumeType.FOOTER.getName().equals(this.items.get(position).type)) {
            return 0;
        } else if (ConsumeType.CUSTOM.getName().equals(this.items.get(position).type)) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConsumeBaseViewHolder recyclerHolder = (ConsumeBaseViewHolder) holder;
        // The holder is cast to ConsumeBaseViewHolder, so onCreateViewHolder must return only its
        // subclasses.
        recyclerHolder.bind(this.items.get(position), this.context, this.customItems);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These view type numbers must match getItemViewType. attachToRoot is false because
        // RecyclerView attaches each row itself.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes.brivanor_custom_recyclerview_footer, parent, false);
            return new ConsumeBaseViewHolder.FooterViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes.member_custom_list_item, parent, false);
            return new ConsumeBaseViewHolder.CustomItemViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.brivanor_custom_item, parent, false);
        return new ConsumeBaseViewHolder.ConsumeItemViewHolder(view);
    }
}
