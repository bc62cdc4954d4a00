/*
 * A cart list entry whose type is always 1. getValue returns the viewType given at construction;
 * the title argument is discarded.
 */
package shoppingcart.items;

import cartitem.ListItem;

public class RefrigeratorItem implements ListItem{

    public int viewType;

    public RefrigeratorItem(String title, int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getValue() {
        return viewType;
    }

    @Override
    public int getType() {
        return 1;
    }
}
