/*
 * Plain mutable card data; the show flags start false, so nothing optional appears until they are
 * set.
 */
package membercard.manager

import java.math.BigDecimal

/** A member card of the manager's list: its picture, points, their money value and stored value. */
class ImageSize {
    var cardName: String? = null
    /**
     * The card's identity: the view models find cards and call the shop by this code.
     */
    var membershipCardCode = ""
    var imageUrl: String? = null
    var showBarcode = false
    var isDefault = false
    var showPointTransfer = false
    var isPointTransferEnabled = false
    /**
     * Null is read as zero when deciding on the unbind popup and when building a transfer result.
     */
    var point: BigDecimal? = null
    var showPointTransformValue = false
    val pointTransformValue: BigDecimal? = null
    var showStoredValue = false
    var storedValue: BigDecimal? = null
}
