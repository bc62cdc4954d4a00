/*
 * Binds the freezer header row of the shopping cart. Its title view and picture are looked up
 * once, in the constructor. bind then shows a fixed freezer title and tints the picture with the
 * temperature title color.
 */
package shoppingcart.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.context.AppColors;
import app.context.AppContextHolder;

import cartitem.ListItem;

public class FreezerViewHolder extends cartadapter.ShoppingCartAdapter.CartViewHolder {

    public TextView titleView;
    public ImageView picView;

    public FreezerViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(cartres.CartIds.temperature_view_title);
        picView = itemView.findViewById(cartres.CartIds.temperature_pic);
    }

    @Override
    public void bind(ListItem item) {
        // The cast requires a FreezerItem, but none of its data is used.
        FreezerItem freezerItem = (FreezerItem) item;
        // The title is a fixed resource, not taken from the item.
        titleView.setText(cartres.CartStrings.shoppingcart_freezer_title);
        // The same color is passed for both tint arguments.
        imagetint.ImageTinter.tint(picView, AppContextHolder.getResources().getColor(AppColors.shoppingcart_temperature_title), AppContextHolder.getResources().getColor(AppColors.shoppingcart_temperature_title));
    }

}
