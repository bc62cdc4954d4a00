/*
 * Coupon page model: PhpCouponPage wraps a page, which holds the PhpCouponList of coupons and its
 * more flag.
 */
package com.torlanix.data.model.php

/** A section's coupons, and whether it has more than these. */
class PhpCouponList(var coupons: List<PhpCouponItem> = emptyList(), var hasMore: Boolean = false) {
    /**
     * Shares the other page's list object rather than copying it.
     */
    constructor(page: PhpCouponList) : this(page.coupons, page.hasMore)
}

/** The store coupon API's answer: the page holding a section's coupon list. */
class PhpCouponPage {
    var page: Page? = null

    class Page {
        var couponListPage: PhpCouponList? = null
    }
}
