/*
 * Formats on demand: toString builds a new SimpleDateFormat on each call, using the default locale
 * and time zone, so switching the pattern affects later calls.
 */
package dateformat

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A moment (epoch millis) shown as a date, e.g. 2024/05/31. */
class DateFormatter(private val time: Long) {
    private var pattern = "yyyy/MM/dd"

    /** Shows the time of day too. */
    fun applyDateTimeFormat() {
        pattern = "yyyy/MM/dd HH:mm"
    }

    override fun toString(): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
}
