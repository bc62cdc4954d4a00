package com.torlanix.data.model.brivanor

/** The shop's member card levels, lowest first. */
class CrmShopMemberCardData {
    var MemberCardList: List<MemberCardInfo>? = null
}
