/*
 * Shows short toasts and an OK dialog; show does nothing and returns null for a null context, and
 * showToast requires a context.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import androidx.appcompat.app.AlertDialog

object ToastUtils {
    @JvmStatic fun showToast(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()

    @JvmStatic fun show(context: Context?, text: String) = context?.let { showToast(it, text) }

    /** A dialog that only its OK button closes. */
    @JvmStatic fun showDialog(context: Context, title: String, message: String, onOk: DialogInterface.OnClickListener?): AlertDialog =
        DialogUtils.showTitledDialog(context, title, message, onOk)
}
