/*
 * Holds the outcome type of card binding and the text watcher that feeds the bind-card view model.
 * The watcher ignores the before and during callbacks. After each edit it passes the full text,
 * with its operation, to onCardCodeChanged, which updates the button and validity state.
 */
package membercard

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.ViewModelProvider
import com.torlanix.brivanor.v3.cardmanager.MemberBindCardFragment
import com.torlanix.data.model.brivanor.MembershipCardOperationSettings
import membercard.manager.MemberBindCardViewModel

/** Binding a card: Failure with cause true for a missing code, false for one against the rule. */
sealed class BindCardState {
    class Failure(val cause: Boolean) : BindCardState()
    object Success : BindCardState()
    object Default : BindCardState()
}

/** Tells the view model each code typed into the card code field. */
class CardCodeTextWatcher(private val info: MembershipCardOperationSettings.Operation, private val fragment: MemberBindCardFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    /**
     * Looks the view model up in the activity's scope on every edit, so it reaches the instance
     * stored for that activity.
     */
    override fun afterTextChanged(s: Editable) =
        ViewModelProvider(fragment.requireActivity())[MemberBindCardViewModel::class.java].onCardCodeChanged(info, s.toString())
}
