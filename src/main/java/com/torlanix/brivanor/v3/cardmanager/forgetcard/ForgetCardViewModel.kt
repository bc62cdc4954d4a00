/*
 * Holds the forgotten-card flow's state as LiveData that its screens observe. Every request runs
 * through launch() and call(): loading is shown, any exception becomes a result with no message,
 * and loading is cleared at the end. submit() moves to VERIFY. A successful checkVerifyCode stores
 * the shop's card list and moves to BIND. bind() records the code and fires bindEvent on success.
 */
package com.torlanix.brivanor.v3.cardmanager.forgetcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import brivanor.pointtransfer.CardPointTransferItemWrapper
import cardmanager.ForgetCardResult
import kotlinx.coroutines.launch
import membercard.manager.MemberCardRepository
import membercard.manager.SendResult

/**
 * Wraps the card list from a successful code check, for the bind screen.
 */
class CardListState(val cards: List<CardPointTransferItemWrapper>)

/**
 * A forgotten card's steps, shared by the activity's three screens: send a verify code to the
 * member's cellphone, check it, then bind one of the member's cards the shop lists.
 */
class ForgetCardViewModel : ViewModel() {
    private val repo = MemberCardRepository()
    /**
     * Shared by the screens; bind() writes the attempted code here.
     */
    val cardInfo = CardInfo()
    /** A request's outcome, told in a popup; success moves on. */
    val result = MutableLiveData<ForgetCardResult>()
    /** Whether a code can be sent today. */
    val resultEvent = MutableLiveData<Boolean>()
    val expiredEvent = MutableLiveData<Unit>()
    /** The step to show: VERIFY, then BIND. */
    val step = MutableLiveData<Int>()
    private val cardListState = MutableLiveData<CardListState>()
    val bindEvent = MutableLiveData<Boolean>()
    val verifyResult = MutableLiveData<ForgetCardResult>()
    val smsEvent = MutableLiveData<SendResult>()
    val voiceEvent = MutableLiveData<SendResult>()
    val errorEvent = MutableLiveData<String>()
    val loadingState = MutableLiveData<Boolean>()

    fun getCardListState(): LiveData<CardListState> = cardListState

    /**
     * Suspends in the caller's scope rather than viewModelScope. With showLoading false, loading
     * isn't turned on but is still cleared. For example, smsLeft 0 posts false.
     */
    suspend fun loadTask(showLoading: Boolean) = call(showLoading) { resultEvent.value = repo.verifyStatus().Data!!.smsLeft > 0 }

    /** The first code, by SMS. */
    fun send() = launch {
        // The first code always goes by SMS, whatever the type screens choose later.
        val answer = repo.sendVerifyCode(VerifyCodeFragment.VerifyType.SMS.name)
        result.value = ForgetCardResult(answer.Message, answer.ReturnCode == OK)
    }

    fun sendVerifyCode(type: VerifyCodeFragment.VerifyType) = launch {
        val answer = repo.sendVerifyCode(type.name)
        // On success, the answer's Data goes to smsEvent for SMS and to voiceEvent for any other
        // type.
        if (answer.ReturnCode != OK) errorEvent.value = answer.Message
        else (if (type == VerifyCodeFragment.VerifyType.SMS) smsEvent else voiceEvent).value = answer.Data
    }

    fun submit() {
        // Only moves to the verify screen; no code is sent here.
        step.value = VERIFY
    }

    fun expire() {
        expiredEvent.value = Unit
    }

    fun checkVerifyCode(code: String) = launch {
        val answer = repo.checkVerifyCode(code)
        when (answer.ReturnCode) {
            OK -> {
                // A success with no Data throws, and call() reports it as a result with no
                // message.
                cardListState.value = CardListState(answer.Data!!)
                step.value = BIND
            }
            // Only this return code leads to expire(); any other failure goes to verifyResult with
            // the server's message.
            EXPIRED -> expire()
            else -> verifyResult.value = ForgetCardResult(answer.Message, false)
        }
    }

    fun bind(code: String) = launch {
        // Set before the request, so it holds the attempted code even when binding fails.
        cardInfo.cardCode = code
        val answer = repo.bindForgottenCard(code)
        if (answer.ReturnCode == OK) bindEvent.value = true else result.value = ForgetCardResult(answer.Message, false)
    }

    /**
     * Every launched request shows loading.
     */
    private fun launch(block: suspend () -> Unit) = viewModelScope.launch { call(true, block) }

    /** A failed request is told as the system being busy. */
    private suspend fun call(showLoading: Boolean, block: suspend () -> Unit) {
        if (showLoading) loadingState.value = true
        try {
            block()
        } catch (e: Exception) {
            // Reported with a null message and failure, whatever the exception was.
            result.value = ForgetCardResult(null, false)
        } finally {
            // Runs even when showLoading was false, so loading always ends cleared.
            loadingState.value = false
        }
    }

    class CardInfo {
        /** The card being bound. */
        var cardCode = ""
    }

    companion object {
        /**
         * The step values checked by the activity; anything but VERIFY shows the bind screen.
         */
        const val VERIFY = 1
        const val BIND = 2
        private const val OK = "API0001"
        private const val EXPIRED = "API0003"
    }
}
