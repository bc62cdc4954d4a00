/*
 * Ranks a member status against the VIP level; a null status is never VIP.
 */
package app.member

import com.torlanix.brivanor.BrivaNorType

object MemberStatusChecker {
    /** Whether [status] is VIP or higher. */
    fun isVipStatus(status: String?) = status != null && BrivaNorType.getMemberStatusLevelByMemberStatus(status) >= BrivaNorType.Vip.memberStatusLevel
}
