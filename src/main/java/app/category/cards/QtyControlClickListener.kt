/*
 * Handles taps on a quantity control by reading the typed amount from qtyInput. It then changes
 * the view's currentQty and calls refreshQty, updateButtons and reset on that view.
 */
package app.category.cards

import android.view.View
import app.context.StringRes
import app.dialog.ToastUtils
import com.torlanix.category.ui.ProductCartQtyControlView

/**
 * Click listener of the quantity control: mode 0 increases the quantity, any other mode decreases it.
 */
class QtyControlClickListener(
    val view: ProductCartQtyControlView,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The subject is the constant 0 and the branch condition is mode, so only a mode equal to
        // 0 takes the increment path.
        when (0) {
            mode -> {
                view.binding.run {
                    // Empty or non-numeric input counts as 0. At or above maxQty, a toast is shown
                    // and currentQty stays unchanged.
                    if ((qtyInput.text.toString().toIntOrNull() ?: 0) >= view.maxQty) {
                        ToastUtils.showToast(
                            view.context,
                            view.context.getString(StringRes.product_cart_qty_control_over_selling_qty_message)
                        )
                    } else {
                        view.currentQty += 1
                        view.refreshQty()
                    }
                    // The buttons are refreshed on both the toast path and the increment path.
                    view.updateButtons()
                }
            }
            else -> {
                view.binding.run {
                    // The guard reads the text field, but the decrement is applied to currentQty.
                    if ((qtyInput.text.toString().toIntOrNull() ?: 0) > 0) {
                        view.currentQty -= 1
                        view.refreshQty()
                        view.updateButtons()
                    }
                    // This check runs even when no decrement happened, so a control whose
                    // currentQty is already 0 fires onQtyZero and resets again. For example, if
                    // currentQty is 1 and the input reads "1", one tap brings it to 0 and then
                    // resets the control.
                    if (view.currentQty == 0) {
                        view.onQtyZero?.invoke()
                        view.reset()
                    }
                }
            }
        }
    }
}
