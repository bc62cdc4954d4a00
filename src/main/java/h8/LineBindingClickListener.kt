/*
 * Runs the chosen callback of the popup, if it is set, before dismissing it. Any which other than
 * 0 runs the close callback.
 */
package h8

import android.view.View
import com.torlanix.brivanor.linebind.LineBindingEntryDialogFragment

/** The LINE binding entry popup's buttons: [which] 0 confirms, 1 closes; either way it is dismissed. */
class LineBindingClickListener(private val dialog: LineBindingEntryDialogFragment, private val which: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        (if (which == 0) dialog.onConfirmCallback else dialog.onCloseCallback)?.invoke()
        dialog.dismiss()
    }
}
