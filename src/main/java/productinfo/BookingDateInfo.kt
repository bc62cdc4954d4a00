/*
 * Chooses between fixed-days and date-range early booking from the end date, and reports how many
 * days are left to book.
 */
package productinfo

import com.torlanix.product.firstscreen.model.BookingDateType
import java.util.concurrent.TimeUnit

/** Booking ahead: [earlyBookingDay] days ahead (EARLY), or within a start..end period (RANGE). */
class BookingDateInfo(val earlyBookingDay: Int, val earlyBookingStartDate: Long, val earlyBookingEndDate: Long) {
    /**
     * Any end date above 0 means RANGE, and 0 or less means EARLY.
     */
    fun getBookingDateType() = if (earlyBookingEndDate > 0) BookingDateType.RANGE else BookingDateType.EARLY

    /** Days left to book: the early days, or the days until the period ends. */
    val remainingBookingDay: Int
        get() = if (getBookingDateType() == BookingDateType.EARLY) earlyBookingDay
        else TimeUnit.MILLISECONDS.toDays(earlyBookingEndDate - System.currentTimeMillis()).toInt().coerceAtLeast(0)
}
