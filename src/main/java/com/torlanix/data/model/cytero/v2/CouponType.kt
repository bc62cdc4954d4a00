/*
 * An enum with a single constant, Shipping.
 */
package com.torlanix.data.model.cytero.v2

enum class CouponType { Shipping }
