/*
 * Starts binding the first selected card through the fragment's view model, or shows a toast
 * asking the user to choose a card when none is selected.
 */
package listener

import android.view.View
import app.context.StringRes
import app.dialog.ToastUtils
import brivanor.pointtransfer.PointTransferAdapter
import com.torlanix.brivanor.v3.cardmanager.forgetcard.ForgottenMemberCardBindFragment

/** Binds the card chosen in the list. */
class BindClickListener(private val adapter: PointTransferAdapter, private val fragment: ForgottenMemberCardBindFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val card = adapter.items.firstOrNull { it.isSelected } ?: return ToastUtils.showToast(v.context, v.context.getString(StringRes.member_card_point_transfer_choose))
        // Disabled here, so repeated taps send no second bind request.
        v.isEnabled = false
        fragment.getBindViewModel().bind(card.code)
    }
}
