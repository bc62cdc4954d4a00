/*
 * Gift record: id, name, picture URL, price in points (0 by default), and barcode value with its
 * type code.
 */
package com.torlanix.data.model.reward

/** A gift members exchange points for: its name, picture, price in points and the barcode the store scans. */
class RewardPointGiftList {
    var id = 0
    var name: String? = null
    var imageUrl: String? = null
    var point = 0
    var barCode: String? = null
    var barCodeTypeDef: String? = null
}
