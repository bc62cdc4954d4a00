/*
 * Shows dialogs through the DialogUtils helpers on a MainActivity and reads them back as
 * AlertDialogs through Robolectric's ShadowDialog. Every button listener appends its "which"
 * constant to a shared clicks list, and the cancel listener counts cancellations. Each test can
 * therefore check the dialog's texts and buttons as well as the order of the callbacks. Clicks and
 * cancels are followed by idling the main looper, because the dialog delivers these callbacks
 * through its handler.
 */
package app.dialog

import android.content.DialogInterface
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_NEUTRAL
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.torlanix.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogUtilsTest {
    /**
     * JUnit creates a new instance for each test, so the activity, clicks and cancelled all start
     * fresh every time.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val clicks = mutableListOf<Int>()
    private val listener = DialogInterface.OnClickListener { _, which -> clicks += which }
    private var cancelled = 0
    private val cancelListener = DialogInterface.OnCancelListener { cancelled++ }

    /**
     * Returns whichever dialog was shown last, so it must be called right after the helper that
     * shows the dialog under test.
     */
    private fun latest() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun AlertDialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /**
     * Idles after the click so the button's listener has run before the caller reads clicks.
     */
    private fun AlertDialog.click(which: Int) = getButton(which).performClick().also { idle() }

    @Test
    fun alertShowsTitleMessageButtonsAndCallsBack() {
        // The arguments are, in order: title, message, positive text and listener, negative text
        // and listener, the cancelable flag, and the cancel listener.
        DialogUtils.showAlertDialog(activity, "Sale", "Ends today", "", listener, "", listener, true, cancelListener)
        val dialog = latest()
        assertEquals("Sale", dialog.text(androidx.appcompat.R.id.alertTitle))
        assertEquals("Ends today", dialog.text(android.R.id.message))
        // blank button texts fall back to OK and Cancel
        assertEquals("OK", dialog.getButton(BUTTON_POSITIVE).text)
        assertEquals("Cancel", dialog.getButton(BUTTON_NEGATIVE).text)
        dialog.click(BUTTON_NEGATIVE)
        assertEquals(listOf(BUTTON_NEGATIVE), clicks)

        // no positive listener and no negative text: no buttons; cancelling calls the cancel listener
        DialogUtils.showAlertDialog(activity, null, "Ends today", "Go", null, null, listener, true, cancelListener)
        val plain = latest()
        assertEquals(View.GONE, plain.getButton(BUTTON_POSITIVE).visibility)
        assertEquals(View.GONE, plain.getButton(BUTTON_NEGATIVE).visibility)
        // The cancel listener runs only once the looper is idled, which is why the count is read
        // after idle().
        plain.cancel()
        idle()
        assertEquals(1, cancelled)
    }

    @Test
    fun okConfirmAndSingleButtonDialogsShowAndCallBack() {
        val ok = DialogUtils.showMessageDialog(activity, "Saved", listener)
        assertEquals("Saved", ok.text(android.R.id.message))
        // The OK-only message dialog is not cancelable, so the back key does not dismiss it.
        assertFalse(shadowOf(ok).isCancelable)
        ok.click(BUTTON_POSITIVE)

        val titled = DialogUtils.showTitledDialog(activity, "Notice", "Closed", listener)
        assertEquals("Notice", titled.text(androidx.appcompat.R.id.alertTitle))
        titled.click(BUTTON_POSITIVE)

        val confirm = DialogUtils.showConfirmDialog(activity, "Remove?", true, "Yes", listener, "No", listener)
        assertEquals("Yes", confirm.getButton(BUTTON_POSITIVE).text)
        assertEquals("No", confirm.getButton(BUTTON_NEGATIVE).text)
        confirm.click(BUTTON_NEGATIVE)

        val single = DialogUtils.showSingleButtonDialog(activity, "Sent", false, "Fine", listener)
        assertEquals(View.GONE, single.getButton(BUTTON_NEGATIVE).visibility)
        single.click(BUTTON_POSITIVE)
        // The clicks come in this order: the OK dialog, the titled dialog, the confirm dialog's
        // negative button, then the single-button dialog's positive button.
        assertEquals(listOf(BUTTON_POSITIVE, BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_POSITIVE), clicks)
    }

    @Test
    fun moveToFavouritesDialogHasThreeButtonsAndCancelsOnOutsideTouch() {
        // The third text-and-listener pair becomes the neutral button, and the cancel listener
        // comes last.
        val dialog = DialogUtils.showMoveToFavDialog(activity, "Tea", "Move", listener, "Delete", listener,
            "Keep", listener, cancelListener)
        assertEquals("Move to favourites and delete?", dialog.text(androidx.appcompat.R.id.alertTitle))
        assertEquals("Keep", dialog.getButton(BUTTON_NEUTRAL).text)
        dialog.click(BUTTON_NEUTRAL)
        assertEquals(listOf(BUTTON_NEUTRAL), clicks)

        // A fresh dialog is used for the cancel check, so the neutral click on the first one has
        // no bearing on it.
        val again = DialogUtils.showMoveToFavDialog(activity, "Tea", "Move", listener, "Delete", listener,
            "Keep", listener, cancelListener)
        // Touching outside this dialog cancels it, unlike the OK-only message dialog.
        assertTrue(shadowOf(again).isCancelableOnTouchOutside)
        again.cancel()
        idle()
        assertEquals(1, cancelled)
    }
}
