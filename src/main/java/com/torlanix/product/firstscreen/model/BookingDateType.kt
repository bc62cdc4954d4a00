/*
 * Declares two constants, EARLY and RANGE, with no fields or behaviour.
 */
package com.torlanix.product.firstscreen.model

enum class BookingDateType { EARLY, RANGE }
