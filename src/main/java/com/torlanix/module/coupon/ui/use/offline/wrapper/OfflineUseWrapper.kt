package com.torlanix.module.coupon.ui.use.offline.wrapper

/** How a coupon is used in a store. */
class OfflineUseWrapper
