/*
 * Loads the current shop's own coupons, chosen by AppSession.shopId, and publishes the
 * repository's result to couponList as it is.
 */
package app.coupon.store

import session.AppSession
import logging.Logger

/**
 * A failure keeps the previous couponList value, and logging it is optional.
 */
suspend fun StoreCouponListViewModel.fetchMyCoupons(logErrors: Boolean) {
    try {
        couponList.value = repository.getMyCoupons(AppSession.shopId)
    } catch (e: Throwable) {
        if (logErrors) {
            Logger.log(e)
        }
    }
}
