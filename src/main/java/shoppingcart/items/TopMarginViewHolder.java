/*
 * A holder for the top-margin spacer; bind displays nothing and only casts the item to
 * TopMarginItem.
 */
package shoppingcart.items;

import android.view.View;

import cartitem.ListItem;

public class TopMarginViewHolder extends cartadapter.ShoppingCartAdapter.CartViewHolder {

    public TopMarginViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ListItem item) {
        TopMarginItem topMarginItem = (TopMarginItem)item;
    }
}
