package com.torlanix.brivanor.v2.loyaltypoint

/** How a loyalty point transaction came about. */
enum class OccurType { Ecommerce, Store, Expired, OthersTransaction }
