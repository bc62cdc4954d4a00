/*
 * Keeps the member's card list and runs each card action as a coroutine in the view model scope.
 * Most actions go through request, which sets loadingLiveData around the call and turns any thrown
 * exception into a logged ErrorState. The success of an unbind or transfer comes out on its own
 * LiveData, and a successful unbind loads the list again.
 */
package membercard.manager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torlanix.data.model.brivanor.MemberCardUnbindData
import com.torlanix.data.model.brivanor.MembershipCardOperationSettings
import com.torlanix.data.model.brivanor.TransferPointData
import kotlinx.coroutines.launch
import livedata.LiveEvents
import logging.Logger
import java.math.BigDecimal

class LoadingState(val isLoading: Boolean)

class ErrorState

class PointTransferResult(val point: BigDecimal, val card: ImageSize)

/** The member's cards and what is done to them: unbind (moving the points first or not) and moving points to another card. */
class MemberCardManagerViewModel(val repo: MemberCardRepository) : ViewModel() {
    val cards = MutableLiveData<List<ImageSize>>()
    var operationSettings = emptyList<MembershipCardOperationSettings.OperationSetting>()
    val loadingLiveData = MutableLiveData<LoadingState>()
    val errorLiveData = MutableLiveData<ErrorState>()
    /**
     * Lazy holders: callers reach the LiveData through .value, which creates it on first use.
     */
    val pointTransferredEvent = lazy { MutableLiveData<PointTransferResult>() }
    val unbindSuccessEvent = lazy { MutableLiveData<Unit>() }
    val unbindRejectedEvent = lazy { MutableLiveData<Unit>() }
    /** A card whose points could move before it is unbound: the member chooses. */
    val unbindPopupEvent = MutableLiveData<ImageSize>()

    fun findDefaultCard() = cards.value?.firstOrNull { it.isDefault }

    /**
     * A null Data throws at !!, which request turns into an ErrorState, leaving the list
     * unchanged.
     */
    fun loadMemberCards() = request {
        val list = repo.memberCards().Data!!
        operationSettings = list.operationSettings
        cards.value = list.cards
    }

    fun unbindCard(code: String) {
        val card = cards.value?.firstOrNull { it.membershipCardCode == code } ?: return
        // Example: 5 points with transfer enabled posts the popup; 0 or null points, or transfer
        // disabled, unbinds at once. An unknown code does nothing.
        if (card.isPointTransferEnabled && (card.point ?: BigDecimal.ZERO).signum() > 0) unbindPopupEvent.value = card else unbind(card)
    }

    /** Unbinds, leaving the card's points on it. */
    fun unbind(card: ImageSize) = request {
        when (repo.unbindMemberCard(card.membershipCardCode).returnCode) {
            MemberCardUnbindData.ReturnCode.API0001 -> {
                // postValue delivers later on the main thread; the reload below is its own
                // request, with its own loading cycle.
                LiveEvents.post(unbindSuccessEvent.value)
                loadMemberCards()
            }
            MemberCardUnbindData.ReturnCode.API0002 -> LiveEvents.post(unbindRejectedEvent.value)
            else -> errorLiveData.value = ErrorState()
        }
    }

    /**
     * Runs outside request, so this method itself sets no loading or error state.
     */
    fun unbindAndTransfer(card: ImageSize) = viewModelScope.launch { UnbindCardTransferCoroutine(true, this@MemberCardManagerViewModel, card) }

    /** Moves all of [card]'s points to the card [to]. */
    fun transferPoint(card: ImageSize, to: String) = request {
        val target = cards.value?.firstOrNull { it.membershipCardCode == to }
        // The target must be in the loaded list, otherwise the shop is not called. The result
        // carries the source card's points from before the move, with null read as zero, and the
        // list is not reloaded.
        if (target != null && repo.transferPoint(card.membershipCardCode, to).returnCode == TransferPointData.ReturnCode.API0001) {
            pointTransferredEvent.value.value = PointTransferResult(card.point ?: BigDecimal.ZERO, target)
        } else errorLiveData.value = ErrorState()
    }

    /**
     * Runs on the main dispatcher of viewModelScope, so the value assignments here are allowed;
     * finally clears loading even after an error.
     */
    private fun request(block: suspend () -> Unit) = viewModelScope.launch {
        loadingLiveData.value = LoadingState(true)
        try {
            block()
        } catch (e: Exception) {
            Logger.log(e)
            errorLiveData.value = ErrorState()
        } finally {
            loadingLiveData.value = LoadingState(false)
        }
    }
}
