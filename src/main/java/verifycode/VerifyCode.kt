/*
 * Runs the verify-code step: a one-minute countdown feeds the code's remaining-time label, and
 * click, text and LiveData observers move the fragment between checking a code, sending a new one
 * and showing errors. The tick and finish listeners are passed to CountDownHelper.start, and when
 * the minute ends the finish listener hides the label and expires the code in the fragment's view
 * model. Each click listener and observer serves one mode, fixed when it is built.
 */
package verifycode

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.context.StringRes
import app.dialog.ToastUtils
import cardmanager.ForgetCardResult
import com.torlanix.brivanor.v3.cardmanager.forgetcard.VerifyCodeFragment
import com.torlanix.brivanor.v3.cardmanager.forgetcard.VerifyCodeFragment.VerifyType
import membercard.manager.SendResult

/** Counts a minute down, telling the seconds left each second (a verify code's life, the wait to send another). */
class CountDownHelper {
    /**
     * Kept so that the next start can cancel the running timer; it stays null until the first
     * start.
     */
    var countDownTimer: CountDownTimer? = null

    fun start(tick: (String) -> Unit, finish: () -> Unit) {
        // Cancelling first keeps only one timer running, so two timers never write the label in
        // turn.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(60_000, 1000) {
            // Rounds up to whole seconds: 59,990 ms left shows 60s and 1 ms shows 1s. onTick only
            // receives time still left, so the label never reads 0s before onFinish.
            override fun onTick(millisUntilFinished: Long) = tick("${(millisUntilFinished + 999) / 1000}s")
            override fun onFinish() = finish()
        }.start()
    }
}

/** The verify code's life, counted down. */
class VerifyCodeTickListener(private val fragment: VerifyCodeFragment) : (String) -> Unit {
    override fun invoke(count: String) {
        // The count already carries its unit, for example 42s, and fills the string resource's
        // placeholder.
        fragment.binding.verifyCodeCountdownTimer.text = fragment.getString(StringRes.forget_member_card_verify_code_count_down, count)
    }
}

/** The verify code expired. */
class VerifyCodeFinishListener(private val fragment: VerifyCodeFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.verifyCodeCountdownTimer.isVisible = false
        fragment.forgetCardViewModel.expire()
    }
}

/** mode 0: next step (checks the code), 1: the other ways to get a code, 2: a new SMS, 3: a call. */
class VerifyCodeClickListener(private val fragment: VerifyCodeFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.forgetCardViewModel
        // Any mode other than 0, 1 and 2 opens the voice dialog.
        when (mode) {
            // Whatever is typed is sent as it is, even an empty field; this listener does not
            // check it.
            0 -> viewModel.checkVerifyCode(fragment.binding.verifyCodeField.text.toString())
            1 -> fragment.binding.moreVerifyCodeActionLayout.isVisible = true
            2 -> {
                fragment.verifyType = VerifyType.SMS
                viewModel.sendVerifyCode(VerifyType.SMS)
            }
            else -> fragment.showVoiceCodeDialog()
        }
    }
}

/** Typing hides the wrong-code warning. */
class VerifyCodeTextWatcher(private val fragment: VerifyCodeFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        // Runs after every edit, including one that gives back the same code, so any keystroke
        // clears the warning.
        fragment.binding.verifyCodeFieldWarning.isVisible = false
    }
}

/** mode 0: the code check, 1 and 2: a code sent by SMS or call, 3: the shop's refusal, 4: loading. */
class VerifyCodeObserver(private val fragment: VerifyCodeFragment, private val mode: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val binding = fragment.binding
        when {
            // A null value does nothing in every mode, so a cleared LiveData leaves the screen as
            // it was.
            value == null -> Unit
            // Each cast relies on the mode matching the LiveData, and a value of another type
            // throws ClassCastException.
            mode == 0 -> binding.verifyCodeFieldWarning.run {
                text = (value as ForgetCardResult).message
                isVisible = true
            }
            mode == 1 || mode == 2 -> {
                val left = value as SendResult
                // Resend stays on while any SMS sends are left; smsLeft 0 turns it off.
                fragment.resendEnabled = left.smsLeft > 0
                // This line can only turn voice off: once false it stays false, and it turns off
                // when voiceLeft reaches 0.
                fragment.voiceEnabled = fragment.voiceEnabled && left.voiceLeft > 0
                binding.verifyCodeCountdownTimer.isVisible = false
                fragment.showFallbackView()
                fragment.startCountDown()
            }
            // Mode 3's value is the message text itself. Mode 4, and any other mode, shows the
            // progress bar only for a Boolean true, so false or any other value hides it.
            mode == 3 -> ToastUtils.showToast(fragment.requireContext(), value as String)
            else -> binding.progressbar.isVisible = value == true
        }
    }
}
