/*
 * Wraps an AlertDialog with OK and Cancel; only OK calls the callback.
 */
package com.torlanix.px

import android.app.AlertDialog
import android.content.Context
import com.torlanix.R

/** Asks before switching to home delivery; onConfirm runs on OK. */
class ServiceConfirmDialog(private val context: Context) {
    /**
     * Cancel has no listener, so it only closes the dialog.
     */
    fun show(onConfirm: () -> Unit) {
        AlertDialog.Builder(context).setMessage(R.string.service_confirm_message)
            .setPositiveButton(R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
