/*
 * Decides what happens when a date field in the member settings is tapped: it either opens the
 * fragment's date picker directly or first shows a notice whose confirmation opens it through
 * DatePickerConfirmListener. Non-birthday fields always go straight to the picker. For a birthday
 * field with the Normal type, a warning dialog appears only when the registration settings require
 * an in-use birthday column and the field has no text. For any other type, a birthday-change
 * dialog is shown every time, and the picker opens only after its button is clicked.
 */
package brivanor.setting

import androidx.appcompat.app.AlertDialog
import baseres.BaseStringRes
import app.context.StringRes
import com.torlanix.base.views.dialog.ErrorDialogFragment
import com.torlanix.data.model.brivanor.VipMemberItemCommon
import com.torlanix.event.BrivaNorSettingDatePicker
import com.torlanix.brivanor.BrivaNorType
import brivanor.consume.DatePickerSelectListener
import com.torlanix.brivanor.membersetting.BrivaNorSettingFragment
import app.fragment.FragmentArgs
import membercheck.MemberRegistrationChecks

class MemberSettingDatePickerHandler(
    private val fragment: BrivaNorSettingFragment
) : DatePickerSelectListener {

    override fun onDatePicked(datePicker: BrivaNorSettingDatePicker) {
        if (datePicker.isBirthday) {
            val vipMemberInfo = fragment.viewModel.getSettingState().vipMemberInfo
            // This becomes true only when the member passes isValidMember, the registration entity
            // exists, and its required profile lists an in-use birthday column. Otherwise it stays
            // false.
            var hasBirthdayValueField = false
            if (fragment.viewModel.getSettingState().brivaNorType == BrivaNorType.Normal) {
                if (MemberRegistrationChecks.isValidMember(vipMemberInfo?.registrationSettingMember) &&
                    vipMemberInfo?.registrationSettingMember?.getRegistrationSettingEntity() != null
                ) {
                    val registrationSetting = vipMemberInfo.registrationSettingMember?.getRegistrationSettingEntity()
                    val columnList = registrationSetting?.requiredProfile?.columnList
                    if (columnList != null) {
                        for (profile in columnList) {
                            // Entries may be null. The first in-use entry whose column name
                            // matches the BIRTHDAY type string ends the scan.
                            if (profile?.isUsing == true &&
                                VipMemberItemCommon.TYPE.BIRTHDAY.toString() == profile.columnName
                            ) {
                                hasBirthdayValueField = true
                                break
                            }
                        }
                    }
                }
                // Example: if a birthday is required and the field has no text, the warning dialog
                // opens with mode 0. If a birthday is required and the field already shows a date,
                // the picker opens directly.
                if (hasBirthdayValueField && datePicker.editText.text != null) {
                    if (datePicker.editText.text.toString().isEmpty()) {
                        val dialog: AlertDialog.Builder = AlertDialog
                            .Builder(fragment.requireContext())
                        dialog.setMessage(StringRes.brivanor_setting_registration_birthday_warning_text)
                            .setPositiveButton(
                                StringRes.ok,
                                DatePickerConfirmListener(fragment, datePicker, 0)
                            )
                            .show()
                    } else {
                        fragment.showDatePicker(
                            datePicker.year,
                            datePicker.month,
                            datePicker.day,
                            datePicker.isBirthday,
                            datePicker.editText
                        )
                    }
                } else {
                    // No in-use birthday column is required here, so no warning is needed.
                    fragment.showDatePicker(
                        datePicker.year,
                        datePicker.month,
                        datePicker.day,
                        datePicker.isBirthday,
                        datePicker.editText
                    )
                }
            } else {
                // For non-Normal types the notice goes through ErrorDialogFragment, with mode 1 on
                // the confirm listener. The !! throws if the fragment has no activity.
                val activity = fragment.activity!!
                activity.getString(BaseStringRes.dialog_error_title)
                val title = activity.getString(StringRes.member_zone_birthday_change_title)
                val content = activity.getString(StringRes.member_zone_birthday_change_content)
                val confirmListener = DatePickerConfirmListener(fragment, datePicker, 1)
                val supportFragmentManager = activity.supportFragmentManager
                val errorDialog = ErrorDialogFragment()
                errorDialog.clickListener = confirmListener
                // Title and message are passed as string arguments under the keys title and
                // message. The fixed tag identifies the dialog in the fragment manager.
                FragmentArgs.putStringArgs("title", title, "message", content, errorDialog)
                errorDialog.show(supportFragmentManager, "com.torlanix.dialog.errorDialog")
            }
        } else {
            // Dates other than the birthday need no notice.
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
