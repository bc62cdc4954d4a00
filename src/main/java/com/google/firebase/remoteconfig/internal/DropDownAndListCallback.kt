/*
 * One class serves three hosts. Built from the member settings fragment, onSelected clears the
 * error of the picked item's field; the category list and search result constructors keep no
 * fragment, so onSelected then does nothing.
 */
package com.google.firebase.remoteconfig.internal

import brivanor.consume.BrivanorDropDownDialog
import com.torlanix.brivanor.membersetting.BrivaNorSettingFragment
import com.torlanix.category.SalePageListFragment
import com.torlanix.data.model.brivanor.VipMemberItemCommon
import com.torlanix.search.result.SearchResultFragment
import salepagelist.SalePageListCallback

/** App class in a library package: the member settings' drop-down listener, and the category list's and the search results' callback. */
class DropDownAndListCallback(private val settings: BrivaNorSettingFragment?) :
    BrivanorDropDownDialog.OnDropDownSelectedListener, SalePageListCallback {
    /**
     * Neither secondary constructor stores its fragment.
     */
    constructor(fragment: SalePageListFragment) : this(null)

    constructor(fragment: SearchResultFragment) : this(null)

    /** A drop-down value was picked: its field is no longer in error. */
    override fun onSelected(item: VipMemberItemCommon) {
        settings?.run { getFieldView().hideError(item) }
    }
}
