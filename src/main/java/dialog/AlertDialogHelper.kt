/*
 * A Java-callable front for DialogUtils.showAlertDialog. It passes every argument through
 * unchanged and derives only the cancelable flag, from whether onCancel is null.
 */
package dialog

import android.content.Context
import android.content.DialogInterface
import app.dialog.DialogUtils

object AlertDialogHelper {
    /** Shows an alert; it can be cancelled only when a cancel listener is given. */
    @JvmStatic
    fun showAlertDialog(
        context: Context, title: String?, message: String, positiveText: String, positive: DialogInterface.OnClickListener?,
        negativeText: String?, negative: DialogInterface.OnClickListener?, onCancel: DialogInterface.OnCancelListener?,
    ) = DialogUtils.showAlertDialog(context, title, message, positiveText, positive, negativeText, negative, onCancel != null, onCancel)
}
