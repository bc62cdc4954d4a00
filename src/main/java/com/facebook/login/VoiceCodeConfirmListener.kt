/*
 * Sets the fragment's verify type to Voice before the send, so the view model's request carries
 * Voice and the fragment keeps that type afterwards.
 */
package com.facebook.login

import android.content.DialogInterface
import com.torlanix.brivanor.v3.cardmanager.forgetcard.VerifyCodeFragment

/** The voice code dialog's OK: calls the member with a new code (an app class, not the Facebook SDK). */
class VoiceCodeConfirmListener(private val fragment: VerifyCodeFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.verifyType = VerifyCodeFragment.VerifyType.Voice
        fragment.forgetCardViewModel.sendVerifyCode(fragment.verifyType)
    }
}
