package dateformat

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A moment (epoch millis) shown as a date, e.g. 2024/05/31. */
class DateFormatter(private val time: Long) {
    override fun toString(): String = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(time))
}
