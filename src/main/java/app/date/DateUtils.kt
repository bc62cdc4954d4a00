/*
 * Formats an epoch-millisecond time with the given pattern and time zone in the default locale,
 * creating a new formatter for each call.
 */
package app.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {
    fun defaultDatePattern() = "yyyy/MM/dd"

    fun formatDate(time: Long, pattern: String, zone: TimeZone): String? =
        SimpleDateFormat(pattern, Locale.getDefault()).also { it.timeZone = zone }.format(Date(time))
}
