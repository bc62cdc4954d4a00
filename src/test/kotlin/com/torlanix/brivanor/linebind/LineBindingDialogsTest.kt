package com.torlanix.brivanor.linebind

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.torlanix.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import res.R
import testing.idleUntil
import testing.resetShop
import testing.signIn

@RunWith(RobolectricTestRunner::class)
class LineBindingDialogsTest {
    private val screen by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val calls = mutableListOf<String>()

    private fun <T : DialogFragment> T.shown(args: Map<String, Any>? = null) = apply {
        arguments = args?.let { bundleOf(*it.toList().toTypedArray()) }
        show(screen.supportFragmentManager, null)
        idleUntil { isResumed }
    }

    private fun DialogFragment.text(id: Int) = requireView().findViewById<TextView>(id)

    @After
    fun reset() = resetShop()

    @Test
    fun entryPopupWithoutCouponConfirms() {
        val popup = LineBindingEntryDialogFragment().apply {
            onConfirmCallback = { calls += "confirm" }
            onDismissCallback = { calls += "dismiss" }
        }.shown()
        assertEquals("Bind your LINE account", popup.text(R.id.txt_title).text.toString())
        assertFalse(popup.text(R.id.txt_hint).isShown)
        assertEquals("Bind LINE", popup.positiveButton.text.toString())
        popup.positiveButton.performClick()
        idleUntil { !popup.isAdded }
        assertEquals(listOf("confirm", "dismiss"), calls)
    }

    @Test
    fun entryPopupWithCouponShowsTheCouponAndCloses() {
        val popup = LineBindingEntryDialogFragment().apply { onCloseCallback = { calls += "close" } }
            .shown(mapOf("com.torlanix.extra.exist.coupon" to true, "com.torlanix.title.suffix.text" to "NT$100 coupon"))
        val title = popup.text(R.id.txt_title).text as Spanned
        assertEquals("Bind LINE and get NT$100 coupon", title.toString())
        val red = title.getSpans(0, title.length, ForegroundColorSpan::class.java).single()
        assertEquals(" NT$100 coupon", title.substring(title.getSpanStart(red), title.getSpanEnd(red)))
        assertTrue(popup.text(R.id.txt_hint).isShown)
        assertEquals("Bind and get the coupon", popup.positiveButton.text.toString())
        popup.text(R.id.icon_close).performClick()
        idleUntil { !popup.isAdded }
        assertEquals(listOf("close"), calls)
    }

    private fun privacy() = LineBindingPrivacyDialog().apply { onConfirmCallback = { calls += "confirm" } }.shown()

    @Test
    fun privacyDialogShowsTheTermsAndAgreeingEnablesConfirmWhichPostsTheConsent() {
        signIn()
        val dialog = privacy()
        val page = shadowOf(dialog.requireView().findViewById<WebView>(R.id.webview_html_content))
        idleUntil { page.lastLoadDataWithBaseURL != null }
        assertTrue(page.lastLoadDataWithBaseURL.data.matches(Regex(".*LINE binding.*Privacy.*")))
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.progressbar).visibility)
        assertFalse(dialog.positiveBtn.isClickable)
        dialog.requireView().findViewById<View>(R.id.checkbox_agree).performClick()
        assertTrue(dialog.positiveBtn.isClickable)
        dialog.positiveBtn.performClick()
        idleUntil { calls.isNotEmpty() }
        assertEquals(listOf("confirm"), calls)
    }

    @Test
    fun privacyConsentOfNoMemberIsRefused() {
        val dialog = privacy()
        dialog.requireView().findViewById<View>(R.id.checkbox_agree).performClick()
        dialog.positiveBtn.performClick()
        idleUntil { dialog.viewModel.successEvent.value != null }
        assertEquals(false, dialog.viewModel.successEvent.value)
        assertTrue(calls.isEmpty())
    }

    private fun result(negative: Boolean, title: String) = LineBindingResultPopup().apply {
        onPositiveCallback = { calls += "positive" }
        onNegativeCallback = { calls += "negative" }
    }.shown(mapOf("com.torlanix.show.negative.btn" to negative, "com.torlanix.title.text" to title,
        "com.torlanix.subtitle.text" to "Your coupon is in My coupons.", "com.torlanix.show.positive.btn.text" to "See coupons"))

    @Test
    fun resultPopupShowsItsTextsAndTellsWhichButtonWasTapped() {
        val popup = result(true, "Bound")
        assertEquals(listOf("Bound", "Your coupon is in My coupons.", "See coupons", "Cancel"),
            listOf(R.id.txt_title, R.id.txt_subtitle, R.id.dialog_positive_btn, R.id.dialog_negative_btn).map { popup.text(it).text.toString() })
        popup.negativeBtn.performClick()
        result(false, "").apply {
            assertEquals(View.INVISIBLE, titleView.visibility)
            assertEquals(View.GONE, negativeBtn.visibility)
            positiveBtn.performClick()
            idleUntil { !isAdded }
        }
        assertEquals(listOf("negative", "positive"), calls)
    }

    @Test
    fun successPopupCloses() {
        val popup = LineBindingSuccessPopup().shown()
        assertEquals("Your LINE account is bound.", popup.text(R.id.txt_title).text.toString())
        popup.positiveBtn.performClick()
        idleUntil { !popup.isAdded }
        assertFalse(popup.isAdded)
    }
}
