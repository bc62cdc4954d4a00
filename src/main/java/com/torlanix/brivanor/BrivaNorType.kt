/*
 * Maps a member status name to a numeric level.
 */
package com.torlanix.brivanor

/** The member's status, from ordinary member up to in-store (location) VIP; a higher level passes more checks. */
enum class BrivaNorType(val memberStatusLevel: Int) {
    Normal(1), Vip(2), LocationVip(3);

    /**
     * getMemberStatusLevelByMemberStatus ignores case: "vip" gives 2 and "locationvip" gives 3.
     */
    companion object {
        /** The level of a status name; 0 for an unknown one. */
        @JvmStatic
        fun getMemberStatusLevelByMemberStatus(memberStatus: String) =
            entries.firstOrNull { it.name.equals(memberStatus, true) }?.memberStatusLevel ?: 0
    }
}
