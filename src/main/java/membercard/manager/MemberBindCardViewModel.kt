/*
 * Loads the shop's card operation setting, checks each typed code against an operation's rule, and
 * sends a valid code to the shop. Results come out as LiveData: loaded after load, the button and
 * validity flags while typing, and bindCardState or message after bindCard.
 */
package membercard.manager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torlanix.data.model.brivanor.MembershipCardOperationSettings
import com.torlanix.data.model.brivanor.MembershipCardOperationType
import com.torlanix.data.model.brivanor.MembershipCardOperationValidateRule
import kotlinx.coroutines.launch
import membercard.BindCardState

/** Binding a card by its code; the shop's card setting the steps of binding read. */
class MemberBindCardViewModel : ViewModel() {
    private val repo = MemberCardRepository()
    /**
     * Starts as a default-constructed setting and is replaced only by a successful load.
     */
    var cardSetting = MembershipCardOperationSettings()
        private set
    /** Whether the setting came; false: it could not be had. */
    val loaded = MutableLiveData<Boolean>()
    val confirmButtonEnabled = MutableLiveData<Boolean>()
    val cardCodeValid = MutableLiveData<Boolean>()
    val bindCardState = MutableLiveData<BindCardState>(BindCardState.Default)
    val forgetCardEvent = MutableLiveData<Unit>()
    /** The shop's answer when it refused the code; null: no answer. */
    val message = MutableLiveData<String?>()

    /**
     * A failure keeps the current setting and posts false, so observers can tell it apart from
     * success.
     */
    fun load() = viewModelScope.launch {
        val setting = runCatching { repo.cardSetting().Data }.getOrNull()
        setting?.let { cardSetting = it }
        loaded.value = setting != null
    }

    /**
     * Null when the current setting has no operation of that type.
     */
    fun findCardOperation(type: MembershipCardOperationType) = cardSetting.operations.firstOrNull { it.type == type }

    fun onCardCodeChanged(info: MembershipCardOperationSettings.Operation, code: String) {
        confirmButtonEnabled.value = code.isNotEmpty()
        // Rule check example: under the suffix rule, a validateValue of "4" passes "1234" but not
        // "123"; a non-numeric validateValue lets any length pass, and other rules pass every
        // code.
        cardCodeValid.value = followsRule(info, code)
    }

    fun bindCard(info: MembershipCardOperationSettings.Operation, code: String) {
        // Checked again here, so a tap never reaches the shop with a code the watcher would flag;
        // an empty code is reported as empty even if it also breaks the rule.
        if (code.isEmpty() || !followsRule(info, code)) {
            bindCardState.value = BindCardState.Failure(code.isEmpty())
            return
        }
        viewModelScope.launch {
            val answer = runCatching { repo.bindCard(code) }.getOrNull()
            // Only API0001 counts as success; otherwise bindCardState stays as it was, and message
            // gets the shop's text, or null when the call threw.
            if (answer?.ReturnCode == "API0001") bindCardState.value = BindCardState.Success else message.value = answer?.Message
        }
    }

    fun onForgetCardCodeClick() {
        // Fires on each tap; being LiveData, the last event is also delivered to an observer that
        // starts later.
        forgetCardEvent.value = Unit
    }

    /** The suffix rule: as many digits as its value says. */
    private fun followsRule(info: MembershipCardOperationSettings.Operation, code: String) =
        info.validateRule != MembershipCardOperationValidateRule.SuffixMembershipCardCode || code.length == (info.validateValue.toIntOrNull() ?: code.length)
}
