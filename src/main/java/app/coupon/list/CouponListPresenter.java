package app.coupon.list;

import com.torlanix.module.coupon.model.CouponItem;

import h2.ViewType;

/**
 * Operations the coupon list view calls on its presenter: loading, claiming, login checks, enabled
 * and loading state, lifecycle hooks.
 */
public interface CouponListPresenter {
    ViewType getType();

    void onStop();

    boolean isLoggedIn();

    void claimCoupon(CouponItem item);

    void onResume();

    void load();

    void setEnabled(boolean isEnable);

    void setLoading(boolean isLoading);
}
