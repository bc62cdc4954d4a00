/*
 * A cart spacer entry of type 15 whose value is a 25 dp height, converted to pixels.
 */
package shoppingcart.items;

import android.content.Context;

import cartitem.ListItem;

import display.DisplayUtils;

public class TopMarginItem implements ListItem {

    public final Context context;

    public TopMarginItem(Context context){
        this.context = context;
    }

    @Override
    public int getValue() {
        // The conversion runs on each call, using the stored context.
        return DisplayUtils.dpToPx(context, 25.0f);
    }

    @Override
    public int getType() {
        return 15;
    }
}
