/*
 * Drives the LINE binding popups the member zone raises, under Robolectric. entry() signs in,
 * builds MainActivity, opens the member zone and waits for the entry popup. shown() waits by tag
 * until a dialog fragment is resumed, so every step waits for the next popup before touching it.
 * consent() waits for the privacy HTML in the WebView, checks that the confirm button stays
 * inactive until the agree box is ticked, then confirms. The three tests differ in shop state: an
 * offer with its coupon, a coupon claimed beforehand, and a session dropped between opening and
 * confirming the consent.
 */
package com.torlanix.brivanor.linebind

import android.content.Context
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.torlanix.MainActivity
import com.torlanix.module.coupon.ui.list.CouponListActivity
import com.torlanix.retrofit.ApiClients
import config.AppSession
import okhttp3.FormBody
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import res.R
import testing.idleUntil
import testing.memberZone
import testing.nextIntent
import testing.resetShop
import testing.signIn

/** LINE binding as the member zone offers it: entry popup, privacy consent, then the result or success popup. */
@RunWith(RobolectricTestRunner::class)
class LineBindingDialogsTest {
    /**
     * Replaced on every entry() call and again in the first test. shown() and the assertions
     * always use the current one.
     */
    private lateinit var screen: MainActivity

    /** Opens the member zone from the main screen: the LINE binding entry pops up. */
    private fun entry(): LineBindingEntryDialogFragment {
        signIn()
        screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        screen.memberZone()
        return shown("LineBindingEntry")
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : DialogFragment> shown(tag: String): T {
        // Waiting for isResumed rather than presence means the dialog's views exist by the time
        // the caller reads them.
        idleUntil { screen.supportFragmentManager.findFragmentByTag(tag)?.isResumed == true }
        // The cast to T is unchecked, so a wrong type fails only where the caller uses the result
        // as its expected class.
        return screen.supportFragmentManager.findFragmentByTag(tag) as T
    }

    private fun DialogFragment.text(id: Int) = requireView().findViewById<TextView>(id)

    /** The privacy terms, once loaded, ticked and confirmed. */
    private fun consent(privacy: LineBindingPrivacyDialog) {
        val page = shadowOf(privacy.requireView().findViewById<WebView>(R.id.webview_html_content))
        // The WebView content is loaded asynchronously. Nothing can be checked until
        // loadDataWithBaseURL has been called.
        idleUntil { page.lastLoadDataWithBaseURL != null }
        // matches() needs the whole string to match, and "." does not cross line breaks. Both
        // words must therefore sit on one line, in this order.
        assertTrue(page.lastLoadDataWithBaseURL.data.matches(Regex(".*LINE binding.*Privacy.*")))
        assertEquals(View.GONE, privacy.requireView().findViewById<View>(R.id.progressbar).visibility)
        assertFalse(privacy.positiveBtn.isClickable)
        privacy.requireView().findViewById<View>(R.id.checkbox_agree).performClick()
        // Ticking the agree box is what makes the confirm button clickable.
        assertTrue(privacy.positiveBtn.isClickable)
        privacy.positiveBtn.performClick()
    }

    @After
    fun reset() = resetShop()

    @Test
    fun offerWithItsCouponBindsAfterTheConsentAndTheCouponIsTheMembers() {
        val popup = entry()
        val title = popup.text(R.id.txt_title).text as Spanned
        assertEquals("Bind LINE and get Members' day 5% off", title.toString())
        // single() asserts that exactly one colour span exists. It covers the offer text including
        // its leading space, as the next line shows.
        val red = title.getSpans(0, title.length, ForegroundColorSpan::class.java).single()
        assertEquals(" Members' day 5% off", title.substring(title.getSpanStart(red), title.getSpanEnd(red)))
        // The hint is visible only while the offer carries a coupon. The second test sees it
        // hidden.
        assertTrue(popup.text(R.id.txt_hint).isShown)
        assertEquals("Bind and get the coupon", popup.positiveButton.text.toString())
        popup.positiveButton.performClick()
        consent(shown("LineBindingPrivacy"))
        val result = shown<LineBindingResultPopup>("LineBindingResult")
        // The privacy dialog is gone once the result popup is resumed.
        assertNull(screen.supportFragmentManager.findFragmentByTag("LineBindingPrivacy"))
        assertEquals(listOf("LINE is bound", "Members' day 5% off is in My coupons.", "See my coupons", "Cancel"),
            listOf(R.id.txt_title, R.id.txt_subtitle, R.id.dialog_positive_btn, R.id.dialog_negative_btn).map { result.text(it).text.toString() })
        result.positiveBtn.performClick()
        val coupons = nextIntent()
        // The class and the "type" extra are compared as one pair, so a mismatch reports both
        // values.
        assertEquals(CouponListActivity::class.java.name to "MY", coupons.component!!.className to coupons.getStringExtra("type"))
        // bound: the member zone offers it no more
        screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        screen.memberZone()
        assertNull(screen.supportFragmentManager.findFragmentByTag("LineBindingEntry"))
    }

    @Test
    fun offerWithoutACouponTheMemberHasEndsWithTheSuccessPopup() {
        // Claims the coupon through the shop's HTTP API before the zone opens. execute() blocks
        // until the reply, and close() releases the response. The entry popup then shows the plain
        // binding title, with no hint.
        ApiClients.httpClient.newCall(Request.Builder().url(AppSession.baseUrl(AppSession.shopApiHost()) + "webapi/Coupon/Claim")
            .post(FormBody.Builder().add("accessToken", "token-1001").add("couponId", "507").build()).build()).execute().close()
        val popup = entry()
        assertEquals("Bind your LINE account", popup.text(R.id.txt_title).text.toString())
        assertFalse(popup.text(R.id.txt_hint).isShown)
        assertEquals("Bind LINE", popup.positiveButton.text.toString())
        popup.positiveButton.performClick()
        consent(shown("LineBindingPrivacy"))
        val success = shown<LineBindingSuccessPopup>("LineBindingSuccess")
        assertEquals("Your LINE account is bound.", success.text(R.id.txt_title).text.toString())
        success.positiveBtn.performClick()
        // Dismissal completes asynchronously, so the check waits until the popup is no longer
        // added.
        idleUntil { !success.isAdded }
        assertFalse(success.isAdded)
    }

    @Test
    fun consentOfASessionThatEndedIsRefusedAndTheEntryCloses() {
        entry().positiveButton.performClick()
        val privacy = shown<LineBindingPrivacyDialog>("LineBindingPrivacy")
        // The token is dropped after the privacy dialog has opened, so the confirmation runs
        // without a session.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.torlanix.member", Context.MODE_PRIVATE).edit().remove("access_token").commit()
        consent(privacy)
        // A refused binding sets successEvent to false. The privacy dialog stays and no result
        // popup appears.
        idleUntil { privacy.viewModel.successEvent.value != null }
        assertEquals(false, privacy.viewModel.successEvent.value)
        assertTrue(privacy.isAdded)
        assertNull(screen.supportFragmentManager.findFragmentByTag("LineBindingResult"))
        privacy.text(R.id.icon_close).performClick()

        // entry() signs in again and rebuilds the screen, so the entry popup is offered anew.
        // Closing it from its icon must not go on to the privacy dialog.
        val popup = entry()
        popup.text(R.id.icon_close).performClick()
        idleUntil { !popup.isAdded }
        assertNull(screen.supportFragmentManager.findFragmentByTag("LineBindingPrivacy"))
    }
}
