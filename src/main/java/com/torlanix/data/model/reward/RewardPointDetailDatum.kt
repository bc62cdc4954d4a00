/*
 * Detail of one reward point activity, with separate dates for earning points and for exchanging
 * gifts.
 */
package com.torlanix.data.model.reward

import com.torlanix.data.model.gson.TorlanixDate

/** A reward point activity: its periods to get points and to exchange gifts, its gifts and its stores. */
class RewardPointDetailDatum {
    var id = 0
    var name: String? = null
    var description: String? = null
    var note: String? = null
    var startDate = TorlanixDate()
    var endDate = TorlanixDate()
    var exchangeStartDate = TorlanixDate()
    var exchangeEndDate = TorlanixDate()
    /**
     * The gift list starts null while the store list starts as an empty ArrayList.
     */
    var rewardPointGiftLists: List<RewardPointGiftList>? = null
    var rewardPointStoreLists = ArrayList<RewardPointStoreList>()
}
