/*
 * Republishes seven view ids of the app's R class as constants here, each equal to its R field, so
 * code in this package can read them without importing R.
 */
package cartres;

import com.torlanix.R;

public final class ViewIdRes {
    public static final int item_image = R.id.item_image;
    public static final int sold_out_layout = R.id.sold_out_layout;
    public static final int customization_layout = R.id.customization_layout;
    public static final int item_sold_out_text = R.id.item_sold_out_text;
    public static final int item_customization_text = R.id.item_customization_text;
    public static final int item_gift_title = R.id.item_gift_title;
    public static final int shopping_cart_gift_text = R.id.shopping_cart_gift_text;
}
