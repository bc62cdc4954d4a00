/*
 * Loads every coupon from the view model's repository and publishes it to couponList as a
 * PhpCouponList built from the response page's coupon list.
 */
package app.coupon.store

import com.torlanix.data.model.php.PhpCouponList
import logging.Logger

/**
 * A null at any level of the response yields an empty list. A failure leaves couponList at its
 * previous value.
 */
suspend fun StoreCouponListViewModel.fetchAllCoupons(logErrors: Boolean) {
    try {
        couponList.value = repository.getAllCoupons().page?.couponListPage?.let {
            PhpCouponList(it)
        } ?: PhpCouponList()
    } catch (e: Throwable) {
        // When logErrors is false, a failure leaves no trace at all.
        if (logErrors) {
            Logger.log(e)
        }
    }
}
