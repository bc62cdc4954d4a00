/*
 * A cart list entry of type 13 that holds the cart data and a caller-chosen viewType, returned by
 * getValue. It reports whether loyalty points are in use.
 */
package shoppingcart.items;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;

import cartitem.ListItem;

public class LoyaltyPointItem implements ListItem{

    public ShoppingCartData shoppingCartData;
    public int viewType;

    public LoyaltyPointItem(ShoppingCartData shoppingCartData, int viewType) {
        this.shoppingCartData = shoppingCartData;
        this.viewType = viewType;
    }

    @Override
    public int getValue() {
        return viewType;
    }

    public boolean isUsingLoyaltyPoint() {
        // A cart with no loyalty point data reads as not using points.
        return shoppingCartData.getLoyaltyPoint() != null ? shoppingCartData.getLoyaltyPoint().isUsing() : false;
    }

    @Override
    public int getType() {
        return 13;
    }
}
