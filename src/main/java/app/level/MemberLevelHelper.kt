/*
 * Finds the card whose level matches the tier's level. A null card list, or no matching card,
 * gives false.
 */
package app.level

import com.torlanix.data.model.brivanor.CrmMemberTier
import com.torlanix.data.model.brivanor.CrmShopMemberCardData

object MemberLevelHelper {
    /** Whether the member's level never lapses: its card has no renewal condition. */
    fun isInfinityLevel(tier: CrmMemberTier?, cards: CrmShopMemberCardData?) =
        cards?.MemberCardList?.firstOrNull { it.Level == tier?.MemberCardLevel }?.let { it.RenewConditionList.isNullOrEmpty() } ?: false
}
