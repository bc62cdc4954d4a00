/*
 * Republishes three string ids of the app's R class as constants, each holding the same value as
 * its R field.
 */
package cartres;

import com.torlanix.R;

public final class ViewStringRes {
    public static final int molpay_fail_error_message = R.string.molpay_fail_error_message;
    public static final int shoppingcart_gift_sold_out = R.string.shoppingcart_gift_sold_out;
    public static final int shoppingcart_gift_selling_qty = R.string.shoppingcart_gift_selling_qty;
}
