package h2

/** Which coupons a coupon list shows: the shop's, the member's, or the member's usable in store. */
enum class ViewType { ALL, MY, OFFLINE }
