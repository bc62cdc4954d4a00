/*
 * Runs one fixed reaction to a dialog button press in the coupon list, chosen by the action code
 * given at construction. Code 0 logs a claim-all click and reloads through the list's presenter.
 * Code 1 logs a next-time click and closes the dialog. Code 2 opens the offline coupon route, and
 * every other code calls setEnabled(false) on the presenter.
 */
package app.coupon.list;

import android.content.DialogInterface;

import e9.StringRes;
import ih.CouponNavigator;
import com.torlanix.module.coupon.ui.list.CouponListLayout;
import tracking.AnalyticsTracker;

/**
 * Helper class for Dialog Click events of the List Layout for Coupons.
 */
public final class CouponDialogClickListener implements DialogInterface.OnClickListener {

	/**
	 * Set once at construction; onClick switches on this alone and never reads its which argument,
	 * so each reaction needs its own instance.
	 */
	public final int action;
	public final CouponListLayout listView;

	public CouponDialogClickListener(CouponListLayout listView, int action) {
		this.action = action;
		this.listView = listView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (this.action) {
			case 1:
				AnalyticsTracker.getInstance()
						.trackClick(this.listView.getContext().getString(StringRes.fa_claim_all_coupon_popup), null,
								this.listView.getContext().getString(StringRes.fa_claim_all_coupon_next_time_item),
								this.listView.getContext().getString(StringRes.fa_e_coupon_list), null, null);
				dialog.dismiss();
				break;
			case 2:
				CouponNavigator.offlineCouponRoute().navigate(this.listView.getContext(), null);
				break;
			case 0:
				AnalyticsTracker.getInstance()
						.trackClick(this.listView.getContext().getString(StringRes.fa_claim_all_coupon_popup), null,
								this.listView.getContext().getString(StringRes.fa_claim_all_coupon_item),
								this.listView.getContext().getString(StringRes.fa_e_coupon_list), null, null);
				this.listView.presenter.load();
				break;
			case 3:
				this.listView.presenter.setEnabled(false);
				break;
			case 4:
				this.listView.presenter.setEnabled(false);
				break;
			default:
				this.listView.presenter.setEnabled(false);
		}
	}
}
