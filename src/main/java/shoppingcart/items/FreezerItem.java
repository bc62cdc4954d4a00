/*
 * A cart list entry whose type is always 2. getValue returns the viewType given at construction;
 * the title argument is not stored.
 */
package shoppingcart.items;

import cartitem.ListItem;

public class FreezerItem implements ListItem{

    public int viewType;

    public FreezerItem(String title, int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getValue() {
        return viewType;
    }

    @Override
    public int getType() {
        return 2;
    }
}
