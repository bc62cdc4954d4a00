/*
 * Point-transfer card row; isSelected stays mutable so rows flip selection in place.
 */
package brivanor.pointtransfer

data class CardPointTransferItemWrapper(
    val code: String,
    val title: String,
    val cardImageUrl: String,
    var isSelected: Boolean
)
