/*
 * Zero-argument callback that dismisses the popup it was built with.
 */
package brivanor.pointtransfer

import com.torlanix.brivanor.v3.dialog.NormalCustomPopup

internal class DismissPopupLambda(
    private val popup: NormalCustomPopup
) : () -> Unit {

    override fun invoke() {
        popup.dismiss()
    }
}
