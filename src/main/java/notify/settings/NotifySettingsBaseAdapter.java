/*
 * A base adapter whose holder type is generic over the list item it binds. NotifySettingsAdapter
 * uses the raw holder type, so any NotifyListItem reaches bind.
 */
package notify.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import notifyitem.NotifyListItem;

public abstract class NotifySettingsBaseAdapter extends RecyclerView.Adapter<NotifySettingsBaseAdapter.BaseViewHolder> {

    public static abstract class BaseViewHolder<T extends NotifyListItem> extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The default does nothing, so holders with no content to show need not override it.
         */
        public void bind(T item) {
            // Override this method to set items
        }

    }
}
