/*
 * Runs the card-removal flow for one card. It first transfers the card's points to the default
 * card, and only unbinds the card when that transfer returns API0001. Outcomes go to the view
 * model's LiveData and event holders. The loading flag is posted true at the start and false in
 * finally on every path.
 */
package membercard.manager

import com.torlanix.data.model.brivanor.MemberCardUnbindData
import com.torlanix.data.model.brivanor.TransferPointData
import livedata.LiveEvents
import logging.Logger

internal suspend fun UnbindCardTransferCoroutine(
    logErrors: Boolean,
    viewModel: MemberCardManagerViewModel,
    cardItem: ImageSize
) {
    try {
        viewModel.loadingLiveData.postValue(LoadingState(true))

        val pointValue = cardItem.point
        val defaultCard = viewModel.findDefaultCard()

        // Move the points of the card being removed onto the default card first
        val transferResponse = viewModel.repo.transferPoint(
            cardItem.membershipCardCode,
            defaultCard?.membershipCardCode ?: ""
        )
        if (transferResponse.returnCode == TransferPointData.ReturnCode.API0001) {
            val unbindResponse = viewModel.repo.unbindMemberCard(cardItem.membershipCardCode)
            when (unbindResponse.returnCode) {
                MemberCardUnbindData.ReturnCode.API0001 -> {
                    // A transfer result is posted only when both the point and the default card
                    // exist. Otherwise a plain success event fires and the card list reloads.
                    if (pointValue != null && defaultCard != null) {
                        viewModel.pointTransferredEvent.value.postValue(PointTransferResult(pointValue, defaultCard))
                    } else {
                        LiveEvents.post(viewModel.unbindSuccessEvent.value)
                        viewModel.loadMemberCards()
                    }
                }
                // API0002 posts the rejected event. Any other unbind code, like a failed transfer,
                // posts a generic ErrorState.
                MemberCardUnbindData.ReturnCode.API0002 -> {
                    LiveEvents.post(viewModel.unbindRejectedEvent.value)
                }
                else -> {
                    viewModel.errorLiveData.postValue(ErrorState())
                }
            }
        } else {
            viewModel.errorLiveData.postValue(ErrorState())
        }
    } catch (e: Throwable) {
        // logErrors only controls logging; ErrorState is posted either way.
        if (logErrors) Logger.log(e)
        viewModel.errorLiveData.postValue(ErrorState())
    } finally {
        viewModel.loadingLiveData.postValue(LoadingState(false))
    }
}
