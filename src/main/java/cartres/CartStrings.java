/*
 * Republishes the freezer and refrigerator title string ids of the app's R class.
 */
package cartres;

import com.torlanix.R;

public final class CartStrings {
    public static final int shoppingcart_freezer_title = R.string.shoppingcart_freezer_title;
    public static final int shoppingcart_refrigerator_title = R.string.shoppingcart_refrigerator_title;
}
