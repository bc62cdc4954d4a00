package app.home.viewholder;

import android.view.View;

import app.home.adapter.ItemListener;
import app.home.adapter.ShopHomeAdapter;
import app.home.item.ShopHomeItem;

public class PlaceholderViewHolder extends ShopHomeAdapter.ItemViewHolder<ShopHomeItem> implements View.OnClickListener {
    /**
     * @param itemView the item view of holder
     * @param listener unused; the holder is created without a listener
     */
    public PlaceholderViewHolder(View itemView, ItemListener listener) {
        // The given listener is dropped and bind and onClick do nothing, so this row never reports
        // clicks.
        super(itemView, null);
    }

    @Override
    public void bind(ShopHomeItem viewItem, int position) {
    }

    @Override
    public void onClick(View view) {
    }
}
