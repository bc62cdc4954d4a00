/*
 * Immutable pair of a dialog message string and a Long id.
 */
package app.coupon.exchange

data class CouponExchangePoint(val DialogMessage: String, val SlaveId: Long)
