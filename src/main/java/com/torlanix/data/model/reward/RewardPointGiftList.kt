package com.torlanix.data.model.reward

/** A gift members exchange points for: its name, picture and price in points. */
class RewardPointGiftList {
    var Name: String? = null
    var ImageUrl: String? = null
    var Point = 0
}
