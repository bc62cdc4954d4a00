package com.torlanix.event

import android.widget.EditText

/** A date field's tap: its current date (month 1-based, 0 when unset) and the field to write to. */
class BrivaNorSettingDatePicker(val year: Int, val month: Int, val day: Int, val isBirthday: Boolean, val editText: EditText)
