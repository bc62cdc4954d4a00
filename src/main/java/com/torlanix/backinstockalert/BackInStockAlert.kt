/*
 * show creates the dialog and registers an instance of this class as its callback. onConfirm
 * checks the trimmed e-mail locally, then subscribes in a coroutine on the dialog's lifecycle
 * scope and either toasts and closes or shows an error.
 */
package com.torlanix.backinstockalert

import android.util.Patterns
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.dialog.ToastUtils
import com.torlanix.R
import com.torlanix.backinstockalert.dialog.BackInStockAlertDialogFragment
import com.torlanix.trace.backinstock.BackInStockService
import kotlinx.coroutines.launch

/** The back-in-stock alert of a sold-out SKU: a valid e-mail subscribes it on the shop server, else the dialog shows why not. */
class BackInStockAlert(private val dialog: BackInStockAlertDialogFragment, private val skuId: Int) : BackInStockAlertDialogFragment.Callback {
    override fun onConfirm() {
        val email = dialog.getEmail().trim()
        // Invalid input never reaches the network.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) return dialog.showEmailError(dialog.getString(R.string.back_in_stock_email_error))
        dialog.lifecycleScope.launch {
            // Any exception becomes a null answer, so failed calls and refusals share one error
            // path.
            val answer = runCatching { BackInStockService.create().subscribe(skuId, email) }.getOrNull()
            // Success is exactly API0001; otherwise the server's Message is shown, or the local
            // load error when the answer or its message is null.
            if (answer?.ReturnCode != "API0001") return@launch dialog.showEmailError(answer?.Message ?: dialog.getString(R.string.back_in_stock_load_error))
            ToastUtils.showToast(dialog.requireContext(), dialog.getString(R.string.back_in_stock_subscribed))
            dialog.dismiss()
        }
    }

    override fun onDismiss() {}

    companion object {
        /** Shows the alert for [skuId] (the product page's sold-out SKU). */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, skuId: Int) =
            BackInStockAlertDialogFragment().also { it.listener = BackInStockAlert(it, skuId) }.show(fragmentManager, "BackInStockAlert")
    }
}
