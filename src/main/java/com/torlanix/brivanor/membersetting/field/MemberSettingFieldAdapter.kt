/*
 * Turns each member data item into a titled TorlaNixInputView prefilled with its value. Drop-down
 * and date fields aren't typed into; they report taps instead, drop-downs as an EventBus event and
 * dates to datePickerListener.
 */
package com.torlanix.brivanor.membersetting.field

import android.content.Context
import android.widget.LinearLayout
import brivanor.consume.DatePickerSelectListener
import com.torlanix.data.model.brivanor.VipMemberItemCommon
import com.torlanix.data.model.brivanor.VipMemberItemCommon.TYPE
import com.torlanix.event.BrivaNorSettingDatePicker
import com.torlanix.event.BrivanorSettingShowDialogEvent
import com.torlanix.ui.TorlaNixInputView
import de.greenrobot.event.EventBus

/** Makes the input of each member data field. */
abstract class MemberSettingFieldAdapter {
    /**
     * While this is null, taps on date fields do nothing.
     */
    var datePickerListener: DatePickerSelectListener? = null

    abstract fun createView(item: VipMemberItemCommon): TorlaNixInputView

    /** Text inputs (the mobile number masked); a drop-down asks for its dialog, a date for its picker. */
    class Default(private val context: Context) : MemberSettingFieldAdapter() {
        override fun createView(item: VipMemberItemCommon) = TorlaNixInputView(context, null).apply {
            orientation = LinearLayout.VERTICAL
            setTitle(item.CustomName)
            // Only the cellphone field is masked.
            inputView.setIsMask(item.Type == TYPE.CELLPHONE)
            inputView.setText(item.Value)
            val type = item.Type
            if (type == TYPE.DROPDOWN || type == TYPE.BIRTHDAY || type == TYPE.DATE) {
                // Without focus in touch mode, a tap fires the click listener instead of opening
                // the keyboard.
                inputView.isFocusableInTouchMode = false
                inputView.setOnClickListener {
                    if (type == TYPE.DROPDOWN) {
                        EventBus.getDefault().post(BrivanorSettingShowDialogEvent(item, inputView))
                    } else {
                        // "yyyy/MM/dd" (or "yyyy/MM"); 0 where unset
                        val date = inputView.text.split('/').map { it.toIntOrNull() ?: 0 } + listOf(0, 0)
                        // The split parts are padded to three numbers: "1990/05/12" gives 1990, 5,
                        // 12; "1990/05" gives day 0; non-numeric parts read as 0.
                        datePickerListener?.onDatePicked(BrivaNorSettingDatePicker(date[0], date[1], date[2], type == TYPE.BIRTHDAY, inputView))
                    }
                }
            }
        }
    }
}
