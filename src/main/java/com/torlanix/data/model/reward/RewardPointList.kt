/*
 * Short list entry of an activity, lighter than RewardPointDetailDatum: no exchange start, gifts
 * or stores.
 */
package com.torlanix.data.model.reward

import com.torlanix.data.model.gson.TorlanixDate

/** A reward point activity in the list: its picture, period and last day to exchange gifts. */
class RewardPointList {
    var id = 0
    var name: String? = null
    var imageUrl: String? = null
    var startDate = TorlanixDate()
    var endDate = TorlanixDate()
    var exchangeEndDate = TorlanixDate()
}
