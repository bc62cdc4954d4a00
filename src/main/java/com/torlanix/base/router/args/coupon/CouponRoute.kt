package com.torlanix.base.router.args.coupon

/** The coupon screens CouponRouter opens, by their route paths. */
enum class CouponRoute(val path: String) { CouponList(ih.CouponNavigator.LIST) }
