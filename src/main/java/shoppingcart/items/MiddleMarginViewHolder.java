/*
 * A holder for the middle-margin spacer; bind shows nothing and only casts the item.
 */
package shoppingcart.items;

import android.view.View;

import cartitem.ListItem;

public class MiddleMarginViewHolder extends cartadapter.ShoppingCartAdapter.CartViewHolder {

    public MiddleMarginViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ListItem item) {
        // A non-MiddleMarginItem here throws ClassCastException.
        MiddleMarginItem middleMarginItem = (MiddleMarginItem)item;
    }
}
