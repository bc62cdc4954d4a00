/*
 * Republishes two layout ids of the app's R class: the mask view and the gift view.
 */
package cartres;

import com.torlanix.R;

public final class ViewLayoutRes {
    public static final int shoppingcart_maskview = R.layout.shoppingcart_maskview;
    public static final int shoppingcart_gift_view_layout = R.layout.shoppingcart_gift_view_layout;
}
