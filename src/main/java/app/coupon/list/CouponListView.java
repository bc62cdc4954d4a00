package app.coupon.list;

import java.util.List;

import com.torlanix.module.coupon.model.CouponItem;
import app.presenter.PresenterAware;
import t9.CouponListItem;

/**
 * Display operations a coupon list presenter can drive on its view: filling, refreshing, clearing
 * and scrolling the list, progress, empty and error states, dialogs, toasts, messages, and
 * navigation to a URL or coupon detail.
 */
public interface CouponListView extends PresenterAware<CouponListPresenter> {

	void showNoMoreData();

	void setCouponList(List<CouponListItem> couponList);

	void showProgress();

	void hideProgress();

	void clearList();

	void showEmptyView();

	void hideEmptyView();

	void showDialog(String type, String message);

	void showErrorView();

	void refreshList();

	void scrollToPosition(int position);

	void updateItem(int position);

	void showToast(String text);

	void showMessage(String message);

	void navigateToUrl(String url);

	void navigateToCouponDetail(CouponItem item, String fromDirectGift);
}
