/*
 * All five parts are nullable, so callers must check each one, for example vipMemberInfo before
 * favoriteLocation.
 */
package com.torlanix.data.model.brivanor

/** The member's VIP record: status, member code, profile and spending by channel. */
class VipMemberData {
    var vipMember: VipMember? = null
    var vipMemberCode: String? = null
    var vipMemberInfo: VipMemberInfo? = null
    /**
     * The list itself is nullable, so null and empty are different states.
     */
    var vipMemberChannelList: List<Channel>? = null
    var vipShopMemberCard: VipShopMemberCard? = null

    class VipMember {
        var statusTypeDef: String? = null
    }

    class VipMemberInfo {
        var fullName: String? = null
        var favoriteLocation: FavoriteLocation? = null
    }

    class Channel {
        /**
         * Channel fields start as empty strings, not null.
         */
        var channelName = ""
        var channelValue = ""
        var channelType = ""
    }

    /** The shop's member card: the benefits (member rights) text. */
    class VipShopMemberCard {
        var benefit: String? = null
    }
}
