/*
 * DialogFragment acting as its own date listener: onCreateDialog builds the DatePickerDialog from
 * its arguments, and onDateSet formats the pick into editText.
 */
package com.torlanix.membercard

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import java.util.Calendar

/** Picks a date (arguments: 1-based month; "has.max": not after today) and writes it to [editText] as yyyy/MM/dd. */
class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {
    /**
     * Must be set before a date is picked, since onDateSet writes to it.
     */
    lateinit var editText: EditText

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val today = Calendar.getInstance()
        // Throws when the fragment has no arguments.
        val args = requireArguments()
        // Arguments hold 1-based months while DatePickerDialog counts from 0, hence -1: a stored 3
        // opens index 2. Missing keys fall back to today; with has.max, maxDate is this instant.
        return DatePickerDialog(
            requireContext(), this,
            args.getInt("datepickerfragment.bundle.year", today[Calendar.YEAR]),
            args.getInt("datepickerfragment.bundle.month", today[Calendar.MONTH] + 1) - 1,
            args.getInt("datepickerfragment.bundle.day", today[Calendar.DAY_OF_MONTH])
        ).apply { if (args.getBoolean("datepickerfragment.bundle.has.max")) datePicker.maxDate = today.timeInMillis }
    }

    /**
     * Adds 1 back and zero-pads: month index 0 and day 5 give 01 and 05.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) =
        editText.setText("%04d/%02d/%02d".format(year, month + 1, dayOfMonth))
}
