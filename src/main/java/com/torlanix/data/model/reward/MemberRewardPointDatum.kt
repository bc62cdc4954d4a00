/*
 * Holds the balance as a nullable Int, null until set.
 */
package com.torlanix.data.model.reward

/** The member's reward point balance. */
class MemberRewardPointDatum {
    var memberRewardPoint: Int? = null
}
