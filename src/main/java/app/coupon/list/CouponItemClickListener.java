/*
 * Reacts to a tap on a coupon item according to the action code fixed at construction. Code 1
 * opens the gift coupon detail, and code 0 opens the plain coupon detail. Any other code claims
 * the coupon through the list's presenter, or first shows a login dialog when the user is not
 * logged in.
 */
package app.coupon.list;

import com.google.android.exoplayer2.ui.CouponLoginClickListener;
import com.torlanix.module.coupon.model.CouponItem;
import com.torlanix.module.coupon.ui.list.CouponListLayout;
import e9.StringRes;
import ih.CouponNavigator;
import ma.ItemClickCallback;
import app.dialog.DialogUtils;

/**
 * Helper class for Coupon Item events of the List Layout for Coupons.
 */
public final class CouponItemClickListener implements ItemClickCallback {

	public final int action;
	public final CouponListLayout listView;

	public CouponItemClickListener(CouponListLayout listView, int action) {
		this.action = action;
		this.listView = listView;
	}

	@Override
	public final void onItemClick(CouponItem item) {
		switch (this.action) {
			case 1: {
				Long memberCouponId = item.memberCouponId;
				// A missing member coupon id becomes 0, e.g. null gives 0L, because the gift route
				// is given a primitive long; code 0 passes the Long as it is, null included.
				long giftCouponId = memberCouponId == null ? 0L : memberCouponId.longValue();
				// Non-gift items do nothing under code 1.
				if (item.isGift) {
					CouponNavigator.giftCouponDetailRoute(item.id, giftCouponId, "arg_from_direct_gift_coupon_list")
							.navigate(this.listView.getContext(), null);
				}
				break;
			}
			case 0:
				CouponNavigator.couponDetailRoute(item.id, item.memberCouponId, "arg_from_other")
						.navigate(this.listView.getContext(), null);
				break;
			default:
				if (!this.listView.presenter.isLoggedIn()) {
					// The login dialog's listener is handed the list and the tapped item, and the
					// claim call in the else branch is skipped.
					DialogUtils.showLoginDialog(this.listView.getContext(),
							this.listView.getContext().getString(StringRes.coupon_take_login_dialog_message),
							new CouponLoginClickListener(this.listView, item));
				} else {
					this.listView.presenter.claimCoupon(item);
				}
		}
	}
}
