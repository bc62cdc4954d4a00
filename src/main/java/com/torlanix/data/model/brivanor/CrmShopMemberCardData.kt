/*
 * Wraps the levels in a nullable list, so callers must handle a missing MemberCardList.
 */
package com.torlanix.data.model.brivanor

import json.GsonParcel

/** The shop's member card levels, lowest first. */
class CrmShopMemberCardData : GsonParcel() {
    var MemberCardList: List<MemberCardInfo>? = null

    companion object {
        @JvmField val CREATOR = Creator(CrmShopMemberCardData::class.java)
    }
}
