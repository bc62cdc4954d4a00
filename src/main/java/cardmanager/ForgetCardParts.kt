/*
 * Observers and a click listener that connect the forgotten card screens to ForgetCardViewModel.
 * Each observer's mode, fixed at construction, decides what a value means.
 * ExpiredPopupClickListener runs the popup's resend action before dismissing the popup.
 */
package cardmanager

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import app.theme.ThemeHelper
import com.torlanix.brivanor.v3.cardmanager.forgetcard.CardListState
import com.torlanix.brivanor.v3.cardmanager.forgetcard.ForgetCardViewModel
import com.torlanix.brivanor.v3.cardmanager.forgetcard.ForgetMemberCardFragment
import com.torlanix.brivanor.v3.cardmanager.forgetcard.ForgottenMemberCardBindFragment
import com.torlanix.brivanor.v3.cardmanager.forgetcard.VerifyCodeExpiredPopup
import com.torlanix.brivanor.v3.cardmanager.forgetcard.VerifyCodeFragment

/** A request's outcome: the shop's message (null when there was no answer). */
class ForgetCardResult(val message: String?, val success: Boolean)

class CardListDivider(context: Context) : DividerItemDecoration(context, VERTICAL)

/** mode 0: a result (a popup), 1: whether a code can be sent, 2: the code expired (resend or cancel). */
class ForgetCardObserver(private val fragment: ForgetMemberCardFragment, private val mode: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Taken from the activity's store at each change, so every fragment of that activity talks
        // to the same view model.
        val viewModel = ViewModelProvider(fragment.requireActivity())[ForgetCardViewModel::class.java]
        // A null value is ignored in every mode. Any mode other than 0 and 1 shows the expired
        // popup, whose resend asks for a new SMS code.
        when {
            value == null -> Unit
            mode == 0 -> fragment.showResultPopup(value as ForgetCardResult)
            // Only true enables the button; false leaves it as it was.
            mode == 1 -> if (value == true) fragment.binding.sendVerifyCode.run {
                isEnabled = true
                ThemeHelper.stylePrimaryButton(this)
                setOnClickListener { viewModel.send() }
            }
            else -> VerifyCodeExpiredPopup().apply { onExpiredAction = { viewModel.sendVerifyCode(VerifyCodeFragment.VerifyType.SMS) } }
                .show(fragment.parentFragmentManager, "VerifyCodeExpiredPopup")
        }
    }
}

/** mode 0: a result (the bind button is usable again), 1: the cards to choose from, 2: the card was bound. */
class BindObserver(private val fragment: ForgottenMemberCardBindFragment, private val mode: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (mode) {
            // Mode 0 re-enables the button for any value, null included.
            0 -> fragment.binding.bindMemberCard.isEnabled = true
            // Other value types are ignored; for a CardListState the whole list is redrawn.
            1 -> (value as? CardListState)?.let {
                fragment.cardAdapter.items = it.cards
                fragment.cardAdapter.notifyDataSetChanged()
            }
            else -> if (value == true) fragment.requireActivity().finish()
        }
    }
}

/** mode 0: sends a new code, 1: cancels. */
class ExpiredPopupClickListener(private val popup: VerifyCodeExpiredPopup, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Mode 0 runs the action before dismissing. With no action set, or in any other mode, the
        // popup is only dismissed.
        if (mode == 0) popup.onExpiredAction?.invoke()
        popup.dismiss()
    }
}
