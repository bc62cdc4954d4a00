/*
 * Hands the date's timeLong to a new DateFormatter whenever a string is needed.
 */
package app.date

import com.torlanix.data.model.gson.TorlanixDate
import dateformat.DateFormatter

/** [date] as yyyy/MM/dd. */
class FormattedDate(private val date: TorlanixDate) {
    override fun toString() = DateFormatter(date.timeLong).toString()
}
