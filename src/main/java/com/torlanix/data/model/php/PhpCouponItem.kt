/*
 * Coupon record of the store coupon API, split into content, coupon and shop parts; each part
 * starts as a non-null object and each value as empty text, zero or false.
 */
package com.torlanix.data.model.php

/** A coupon of the shop's store coupon API: its image, terms, store and claim deadline. */
class PhpCouponItem {
    var content = Content()
    var coupon = Coupon()
    var shop = Shop()
    var end_date = ""

    class Content {
        var uuid = ""
    }

    /** user_usage_status: the member has used it; usage_limit: how many were claimed of count_limit. */
    class Coupon {
        var id = 0L
        var name = ""
        var user_usage_status = false
        var isEnabled = false
        var count_limit = 0
        var usage_limit = 0
        var type = ""
        var use_end_date = ""
    }

    class Shop {
        var title = ""
    }
}
