/*
 * Callback receiving the BrivaNorSettingDatePicker whose date was chosen.
 */
package brivanor.consume

import com.torlanix.event.BrivaNorSettingDatePicker

interface DatePickerSelectListener {
    fun onDatePicked(datePicker: BrivaNorSettingDatePicker)
}
