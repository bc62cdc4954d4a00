package com.google.firebase.remoteconfig.internal

import brivanor.consume.BrivanorDropDownDialog
import com.torlanix.brivanor.membersetting.BrivaNorSettingFragment
import com.torlanix.data.model.brivanor.VipMemberItemCommon

/** A drop-down value was picked: its field is no longer in error. */
class a_2(private val fragment: BrivaNorSettingFragment) : BrivanorDropDownDialog.OnDropDownSelectedListener {
    override fun onSelected(item: VipMemberItemCommon) {
        fragment.getFieldView().hideError(item)
    }
}
