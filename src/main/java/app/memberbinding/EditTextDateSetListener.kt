/*
 * Fills a text field from a date picker, zero-padding the year to four digits and the month to
 * two; the day is ignored.
 */
package app.memberbinding

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.EditText

/** Writes the month-year picker's choice (1-based month, no day) to [editText] as yyyy/MM. */
class EditTextDateSetListener(private val editText: EditText) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) = editText.setText("%04d/%02d".format(year, month))
}
