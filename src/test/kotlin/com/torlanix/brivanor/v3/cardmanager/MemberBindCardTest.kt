/*
 * Robolectric tests for binding a member card in MemberBindCardActivity, run against a test shop
 * server that resetShop() clears after each test. open() signs in, clicks the bind button of the
 * card manager reached from MainActivity and launches the bind activity with the intent that click
 * started. All view access goes through top(), the newest fragment, so the text, click and type
 * helpers always act on the current step. verifyStep() takes the forgotten-card path up to the
 * verify code step for the tests that start there.
 */
package com.torlanix.brivanor.v3.cardmanager

import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.context.IdRes
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.brivanor.v3.cardmanager.forgetcard.ForgetMemberCardFragment
import com.torlanix.brivanor.v3.cardmanager.forgetcard.ForgottenMemberCardBindFragment
import com.torlanix.brivanor.v3.cardmanager.forgetcard.VerifyCodeExpiredPopup
import com.torlanix.brivanor.v3.cardmanager.forgetcard.VerifyCodeFragment
import com.torlanix.brivanor.v3.dialog.NormalCustomPopup
import com.torlanix.product.deliverypayment.PayPromotionWebViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.cardManager
import testing.idleUntil
import testing.nextIntent
import testing.page
import testing.resetShop
import testing.signIn
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MemberBindCardTest {
    private lateinit var screen: ActivityController<MemberBindCardActivity>
    /**
     * Read through the controller on each access, so it stays current after the pause and resume
     * calls.
     */
    private val activity get() = screen.get()

    /** Opens binding from the member card manager's button (the manager reached from the member zone). */
    private fun open() {
        signIn()
        // The last TextView in the manager's view, depth first, is the button that starts binding.
        Robolectric.buildActivity(MainActivity::class.java).setup().get().cardManager().requireView().texts().last().performClick()
        // nextIntent() supplies the intent the click started, so the activity opens exactly as the
        // click asked.
        screen = Robolectric.buildActivity(MemberBindCardActivity::class.java, nextIntent()).setup()
        idleUntil { top() is MemberBindCardFragment }
    }

    /**
     * The last fragment in the manager's list is the current step; null when none has been added.
     */
    private fun top(): Fragment? = activity.supportFragmentManager.fragments.lastOrNull()

    /**
     * Collects every TextView depth first, including edit fields and buttons.
     */
    private fun View.texts(): List<TextView> = if (this is TextView) listOf(this) else if (this is android.view.ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else emptyList()

    /**
     * Looks up the view in the current step only; top() must not be null.
     */
    private fun text(id: Int) = top()!!.requireView().findViewById<TextView>(id)

    private fun click(id: Int) {
        text(id).performClick()
        // Idling runs the work the click posted, such as a fragment change or a dialog.
        shadowOf(getMainLooper()).idle()
    }

    /**
     * The view must be an EditText, or the cast throws.
     */
    private fun type(id: Int, code: String) = (text(id) as EditText).setText(code)

    /** The popup's message, then its positive button. */
    private fun popupOk(): String {
        // Waits for the popup to be added, then idles so its view and binding exist before they
        // are read.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("NormalCustomDialog") != null }
        shadowOf(getMainLooper()).idle()
        val popup = activity.supportFragmentManager.findFragmentByTag("NormalCustomDialog") as NormalCustomPopup
        // The message is read before the positive button is clicked, because the click may dismiss
        // the popup.
        return popup.binding.message.text.toString().also { popup.binding.positiveBtn.performClick() }
    }

    /** Forgotten card: step 1 sends the code, then the verify code step. */
    private fun verifyStep() {
        open()
        click(R.id.forget_member_card_code)
        // The send button becomes enabled only after the step has loaded the member's data, which
        // is also checked here.
        idleUntil { top() is ForgetMemberCardFragment && text(R.id.send_verify_code).isEnabled }
        assertEquals("0912***111", text(R.id.cellphone).text.toString())
        click(R.id.send_verify_code)
        assertEquals("A verify code was sent to 0912***111.", popupOk())
        idleUntil { top() is VerifyCodeFragment }
    }

    @After
    fun reset() = resetShop()

    @Test
    fun bindsACardByTheLastDigitsOfItsCodeAfterTheRuleAndTheShopAgree() {
        open()
        assertEquals("Bind a member card issued to you at our stores.", text(R.id.bind_member_card_description).text.toString())
        assertEquals(listOf("Name", "Ada Lin", "Cellphone", "0912***111"), top()!!.requireView().findViewById<View>(R.id.member_info_container).texts().map { it.text.toString() })
        assertEquals("Last 4 digits of the card code", (text(R.id.member_card_code_field) as EditText).hint.toString())
        assertFalse(text(R.id.confirm_btn).isEnabled)
        // A two-digit code is rejected on the device, before anything is sent.
        type(R.id.member_card_code_field, "12")
        click(R.id.confirm_btn)
        assertEquals("The card code is not valid.", text(R.id.card_code_field_warning).text.toString())
        type(R.id.member_card_code_field, "1234")
        // Typing a new code hides the earlier warning.
        assertFalse(text(R.id.card_code_field_warning).isVisible)
        click(R.id.confirm_btn)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        // A well-formed code that matches none of the member's cards is rejected with a toast.
        assertEquals("No card of yours ends with 1234.", ShadowToast.getTextOfLatestToast())
        // These are the last four digits of the first card listed in the forgotten-card test, and
        // binding it finishes the activity.
        type(R.id.member_card_code_field, "7704")
        click(R.id.confirm_btn)
        idleUntil { activity.isFinishing }
    }

    @Test
    fun questionMenuOpensTheCardPrivacyPolicy() {
        open()
        // Selects the question item directly, as if it had been chosen from the options menu.
        activity.onMenuItemSelected(0, RoboMenuItem(R.id.question))
        idleUntil { top() is PayPromotionWebViewFragment }
        assertTrue(page(shadowOf((top() as PayPromotionWebViewFragment).webView).lastLoadedUrl).contains("<h1>Member card privacy policy</h1>"))
    }

    @Test
    fun forgottenCardIsBoundAfterTheVerifyCodeFromTheCardsListed() {
        verifyStep()
        assertEquals("0912***111", text(R.id.cellphone).text.toString())
        assertEquals("The code is valid for 60s", text(R.id.verify_code_countdown_timer).text.toString())
        type(R.id.verify_code_field, "000000")
        click(R.id.next_step_btn)
        // The wrong code is reported after a round trip, hence the wait.
        idleUntil { text(R.id.verify_code_field_warning).isVisible }
        assertEquals("The verify code is wrong.", text(R.id.verify_code_field_warning).text.toString())
        type(R.id.verify_code_field, "246810")
        // Typing again clears the warning before the next submit.
        assertFalse(text(R.id.verify_code_field_warning).isVisible)
        click(R.id.next_step_btn)
        idleUntil { top() is ForgottenMemberCardBindFragment }
        val cards = top()!!.requireView().findViewById<RecyclerView>(R.id.card_list)
        // Waits until both listed cards are laid out.
        idleUntil { cards.childCount == 2 }
        assertEquals(listOf("Gift Club 8800777704", "Garden Club 8800777715"), (0 until 2).map { cards.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() })
        click(R.id.bind_member_card)
        // Binding needs a chosen card, so with none selected a toast asks for one.
        assertEquals("Choose a card first.", ShadowToast.getTextOfLatestToast())
        cards.getChildAt(0).performClick()
        click(R.id.bind_member_card)
        idleUntil { activity.isFinishing }
    }

    @Test
    fun verifyCodeExpiresIsSentAgainByCallOrSmsUntilNoneIsLeft() {
        verifyStep()
        val fragment = top() as VerifyCodeFragment
        // Letting 61 seconds pass goes beyond the 60 s validity shown, so the expired popup
        // appears.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61))
        idleUntil { activity.supportFragmentManager.findFragmentByTag("VerifyCodeExpiredPopup") != null }
        val expired = activity.supportFragmentManager.findFragmentByTag("VerifyCodeExpiredPopup") as VerifyCodeExpiredPopup
        shadowOf(getMainLooper()).idle()
        // Resending from the popup starts the SMS countdown and disables both resend options.
        expired.binding.resendVerifyCodeBtn.performClick()
        val binding = fragment.binding
        idleUntil { binding.smsCountdownTimer.isVisible }
        assertEquals("Send again in 60s", binding.smsCountdownTimer.text.toString())
        assertFalse(binding.resendVerifyCodeBtn.isEnabled || binding.verifyCodeByVoiceBtn.isEnabled)
        // left while counting down: the buttons are back when the member returns
        screen.pause().stop()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61))
        screen.start().resume()
        assertTrue(binding.resendVerifyCodeBtn.isEnabled && binding.verifyCodeByVoiceBtn.isEnabled)
        // The "not received" button reveals the other ways of getting a code.
        click(R.id.sms_not_receive_btn)
        assertTrue(binding.moreVerifyCodeActionLayout.isVisible)
        click(R.id.verify_code_by_voice_btn)
        val call = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("We will call 0912***111", call.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // Confirming the call request disables voice, and it stays disabled after another 61
        // seconds.
        call.getButton(BUTTON_POSITIVE).performClick()
        idleUntil { !fragment.voiceEnabled }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertFalse(binding.verifyCodeByVoiceBtn.isEnabled)
        click(R.id.resend_verify_code_btn)
        // After the SMS resend, every way of getting a code is disabled, and resend is still off
        // once the countdown has passed.
        idleUntil { binding.allVerifyDisable.isVisible }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertFalse(binding.resendVerifyCodeBtn.isEnabled)
    }
}
