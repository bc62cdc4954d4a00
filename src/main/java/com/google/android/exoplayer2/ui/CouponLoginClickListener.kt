/*
 * Joins the session's base for its web host with a fixed login path whose returnUrl names the
 * coupon and hands the result to the list view; item id 42 gives the suffix
 * login?returnUrl=coupon/42.
 */
package com.google.android.exoplayer2.ui

import android.content.DialogInterface
import com.torlanix.module.coupon.model.CouponItem
import com.torlanix.module.coupon.ui.list.CouponListLayout
import config.AppSession

/** The coupon login dialog's log-in button: opens the shop's log-in page, which returns to the coupon. */
class CouponLoginClickListener(private val listView: CouponListLayout, private val item: CouponItem) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) =
        listView.navigateToUrl(AppSession.baseUrl(AppSession.webHost()) + "login?returnUrl=coupon/" + item.id)
}
