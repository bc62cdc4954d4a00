/*
 * Reports the item's code to the sheet's onCardSelected, when set, then dismisses the popup; the
 * dismissal happens even without a listener.
 */
package brivanor.pointtransfer

import com.torlanix.brivanor.v3.cardmanager.pointtransfer.CardPointTransferBottomSheet
import com.torlanix.brivanor.v3.dialog.NormalCustomPopup

internal class SelectCardAndDismissLambda(
    private val sheet: CardPointTransferBottomSheet,
    private val item: CardPointTransferItemWrapper,
    private val popup: NormalCustomPopup
) : () -> Unit {

    override fun invoke() {
        sheet.onCardSelected?.invoke(item.code)
        popup.dismiss()
    }
}
