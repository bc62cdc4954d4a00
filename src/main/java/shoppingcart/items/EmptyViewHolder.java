package shoppingcart.items;

import android.view.View;

import cartitem.ListItem;

/**
 * Placeholder holder: binding leaves the view untouched for any list item.
 */
public class EmptyViewHolder extends cartadapter.ShoppingCartAdapter.CartViewHolder<ListItem> {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ListItem item) {
        // Do nothing here because there is nothing to do
    }
}
