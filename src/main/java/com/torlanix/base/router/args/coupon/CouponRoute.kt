package com.torlanix.base.router.args.coupon

enum class CouponRoute { CouponList }
