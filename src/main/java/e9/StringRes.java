/*
 * Gives this package's Java callers five string resource ids from the app's R class as constants,
 * each named like its resource.
 */
package e9;

import com.torlanix.R;

public final class StringRes {
    public static final int coupon_take_login_dialog_message = R.string.coupon_take_login_dialog_message;
    public static final int fa_claim_all_coupon_item = R.string.fa_claim_all_coupon_item;
    public static final int fa_claim_all_coupon_next_time_item = R.string.fa_claim_all_coupon_next_time_item;
    public static final int fa_claim_all_coupon_popup = R.string.fa_claim_all_coupon_popup;
    public static final int fa_e_coupon_list = R.string.fa_e_coupon_list;
}
