package com.google.firebase.remoteconfig.internal

import brivanor.consume.BrivanorDropDownDialog
import com.torlanix.brivanor.membersetting.BrivaNorSettingFragment
import com.torlanix.data.model.brivanor.VipMemberItemCommon
import com.torlanix.search.result.SearchResultFragment

/** A drop-down value was picked: its field is no longer in error. */
class a_2(private val fragment: BrivaNorSettingFragment?) : BrivanorDropDownDialog.OnDropDownSelectedListener {
    /** The search results page's (it has no drop-down). */
    constructor(fragment: SearchResultFragment) : this(null)

    override fun onSelected(item: VipMemberItemCommon) {
        fragment?.getFieldView()?.hideError(item)
    }
}
