/*
 * A cart spacer entry of type 16 whose value is the middle-margin dimension in pixels.
 */
package shoppingcart.items;

import android.content.Context;

import app.context.AppDimens;

import cartitem.ListItem;

public class MiddleMarginItem implements ListItem {

    public final Context context;

    public MiddleMarginItem(Context context) {
        this.context = context;
    }

    @Override
    public int getValue() {
        // The value is looked up from resources on each call, so it follows the current
        // configuration.
        return context.getResources().getDimensionPixelSize(AppDimens.middle_margin_top);
    }

    @Override
    public int getType() {
        return 16;
    }
}
