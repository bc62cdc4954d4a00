/*
 * Provides a dialog fragment that lets the user pick a year and a month with two number pickers,
 * and reports the choice through dateSetListener. newInstance stores a 1-based month and a year in
 * the arguments only when both are positive. onCreateDialog restores those values or falls back to
 * defaults taken from the construction date, builds the pickers, and on OK passes the picked
 * values to the listener.
 */
package com.torlanix.membercard

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker

import androidx.fragment.app.DialogFragment

import java.util.Calendar
import java.util.Date

import kotlin.properties.Delegates

import app.context.IdRes
import app.context.LayoutRes
import app.context.StringRes

class MonthYearPickerDialog(date: Date = Date()) : DialogFragment() {

    private val initDate: Date = date
    /**
     * Delegates.notNull throws if read before assignment; both values are set at the start of
     * onCreateDialog, before the pickers read them.
     */
    private var year by Delegates.notNull<Int>()
    private var month by Delegates.notNull<Int>()

    var dateSetListener: DatePickerDialog.OnDateSetListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalStateException("activity can not be null")
        val layoutInflater = activity.layoutInflater
        @SuppressLint("InflateParams")
        val rootView = layoutInflater.inflate(LayoutRes.dialog_month_year_picker, null)

        val initCal = Calendar.getInstance()
        initCal.time = this.initDate

        val bundle = arguments

        year = if (bundle != null && bundle.containsKey(yearBundle)) {
            bundle.getInt(yearBundle)
        } else {
            // Without arguments, the year starts 25 years before the year of the construction
            // date.
            initCal[Calendar.YEAR] - 25
        }

        month = if (bundle != null && bundle.containsKey(monthBundle)) {
            // Arguments hold a 1-based month, so 3 becomes picker index 2; the fallback month from
            // Calendar is already 0-based.
            bundle.getInt(monthBundle) - 1
        } else {
            initCal[Calendar.MONTH]
        }

        val yearPicker = rootView.findViewById<NumberPicker>(IdRes.picker_year)
        yearPicker.minValue = 1900
        yearPicker.maxValue = 2100
        yearPicker.value = year

        val monthPicker = rootView.findViewById<NumberPicker>(IdRes.picker_month)
        monthPicker.minValue = 0
        monthPicker.maxValue = 11
        monthPicker.value = month

        // The month picker holds 0 to 11, and these labels show those values as 1 to 12.
        val displayMonths = arrayOf(
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"
        )
        monthPicker.displayedValues = displayMonths

        // On OK the listener receives a null view, the picked year, the month converted back to
        // 1-based (index 2 gives 3), and a day of 0.
        return AlertDialog.Builder(requireContext())
            .setView(rootView)
            .setPositiveButton(StringRes.ok) { _, _ ->
                dateSetListener?.onDateSet(
                    null,
                    yearPicker.value,
                    monthPicker.value + 1,
                    0
                )
            }
            .setNegativeButton(StringRes.cancel) { _, _ ->
                this@MonthYearPickerDialog.dialog?.cancel()
            }
            .create()
    }

    companion object {

        private const val yearBundle = "monthYearPickerDialog.bundle.year"
        private const val monthBundle = "monthYearPickerDialog.bundle.month"

        fun newInstance(year: Int, month: Int): MonthYearPickerDialog {
            val dialog = MonthYearPickerDialog(Date())
            val bundle = Bundle()

            // A non-positive year or month leaves the bundle empty, so the dialog uses its
            // defaults.
            if (year > 0 && month > 0) {
                bundle.putInt(yearBundle, year)
                bundle.putInt(monthBundle, month)
            }

            dialog.arguments = bundle
            return dialog
        }
    }
}
