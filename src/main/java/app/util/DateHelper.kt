/*
 * Checks whether a time falls between now and some days ahead.
 */
package app.util

object DateHelper {
    /** Whether [time] (epoch millis) is now or within the next [days] days. */
    fun isWithinDays(time: Long, days: Int) = time - System.currentTimeMillis() in 0..days * 86_400_000L
}
