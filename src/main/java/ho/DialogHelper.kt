/*
 * Passes every argument to DialogUtils.showAlertDialog but sets the cancelable flag to false,
 * whatever cancel listener is given.
 */
package ho

import android.content.Context
import android.content.DialogInterface
import app.dialog.DialogUtils

object DialogHelper {
    /** A dialog the user must answer with its buttons (blank positive text: OK). */
    fun showDialog(
        context: Context, title: String?, message: String?, positiveText: String?, positiveClick: DialogInterface.OnClickListener?,
        negativeText: String?, negativeClick: DialogInterface.OnClickListener?, cancelListener: DialogInterface.OnCancelListener?
    ) = DialogUtils.showAlertDialog(context, title, message, positiveText, positiveClick, negativeText, negativeClick, false, cancelListener)
}
