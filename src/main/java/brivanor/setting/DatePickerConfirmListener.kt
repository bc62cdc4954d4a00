/*
 * Positive-button handler that opens the fragment's date picker once the user confirms a birthday
 * notice, passing along the stored year, month, day, birthday flag and edit text.
 */
package brivanor.setting

import android.content.DialogInterface
import com.torlanix.event.BrivaNorSettingDatePicker
import com.torlanix.brivanor.membersetting.BrivaNorSettingFragment

class DatePickerConfirmListener(
    private val fragment: BrivaNorSettingFragment,
    private val datePicker: BrivaNorSettingDatePicker,
    private val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // MemberSettingDatePickerHandler passes mode 0 for the empty-birthday warning and 1 for
        // the birthday-change notice. Both branches open the picker with the same arguments, and
        // the button index is ignored.
        when (mode) {
            0 -> {
                // Empty birthday warning confirmed; proceed with picker
                fragment.showDatePicker(
                    datePicker.year,
                    datePicker.month,
                    datePicker.day,
                    datePicker.isBirthday,
                    datePicker.editText
                )
            }
            else -> {
                // Birthday change notice confirmed; proceed with picker
                fragment.showDatePicker(
                    datePicker.year,
                    datePicker.month,
                    datePicker.day,
                    datePicker.isBirthday,
                    datePicker.editText
                )
            }
        }
    }
}
