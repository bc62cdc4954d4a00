/*
 * Handles the back-in-stock dialog's buttons by their index.
 */
package app.util

import android.view.View
import com.torlanix.backinstockalert.dialog.BackInStockAlertDialogFragment

/** The back-in-stock alert's buttons: [which] 0 confirms, 1 closes the dialog. */
class ClickHandler(private val dialog: BackInStockAlertDialogFragment, private val which: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Confirm leaves the dialog open. Every other index dismisses the dialog first and then
        // notifies. A null listener makes both silent.
        if (which == 0) return dialog.listener?.onConfirm() ?: Unit
        dialog.dismiss()
        dialog.listener?.onDismiss()
    }
}
