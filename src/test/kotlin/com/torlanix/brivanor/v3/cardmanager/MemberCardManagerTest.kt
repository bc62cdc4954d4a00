/*
 * Drives the member card manager screen in a Robolectric MainActivity, from sign-in through
 * unbinding cards and moving their points. open() signs in, finds the card RecyclerView inside the
 * card manager fragment and waits until the expected number of cards is shown. The other helpers
 * then find a card's view holder by its title, look up dialogs by fragment tag and run the card's
 * unbind menu entry. Every lookup runs after the main looper has been idled, so pending dialogs
 * and fragment transactions are in place first. The shop state is reset after each test.
 */
package com.torlanix.brivanor.v3.cardmanager

import android.content.Context
import android.os.Looper.getMainLooper
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.brivanor.v3.cardmanager.pointtransfer.CardPointTransferBottomSheet
import com.torlanix.brivanor.v3.dialog.NormalCustomPopup
import com.torlanix.brivanor.v3.dialog.UnbindAndTransferPointMemberCardPopup
import membercard.manager.MemberCardViewHolder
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import testing.cardManager
import testing.idleUntil
import testing.resetShop
import testing.signIn

/**
 * The tall screen matters because shown() and card() only look at attached children, so every card
 * row has to be laid out at the same time.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class MemberCardManagerTest {
    /**
     * The activity is built lazily, so in open() it is only created after signIn() has run. It is
     * also rebuilt only through this controller, and activity re-reads screen.get() each time, so
     * after recreate() it returns the new instance.
     */
    private val screen by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    private val activity get() = screen.get()
    private lateinit var list: RecyclerView

    /** Opens the member card manager from the member zone, through the bar code dialog's entry. */
    private fun open(cards: Int = 3) {
        signIn()
        // The list is taken by position, as child 1 of the fragment's root view group, so a change
        // to that layout's child order breaks every test.
        list = (activity.cardManager().requireView() as ViewGroup).getChildAt(1) as RecyclerView
        shown(cards)
    }

    /**
     * Both counts must match: itemCount alone would pass before the rows are bound, and childCount
     * alone would pass on a stale adapter.
     */
    private fun shown(cards: Int) = idleUntil { list.childCount == cards && list.adapter!!.itemCount == cards }

    /**
     * card() only searches attached rows, and first throws NoSuchElementException when no row has
     * that exact title.
     */
    private fun card(name: String) = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as MemberCardViewHolder }
        .first { it.binding.cardTitle.text == name }

    /**
     * The looper is idled before the lookup, so a dialog that has just been shown is already
     * committed. With a reified non-null T, a missing tag fails the cast instead of returning
     * null.
     */
    private inline fun <reified T> dialog(tag: String): T = idle().let { activity.supportFragmentManager.findFragmentByTag(tag) as T }

    private fun idle() = shadowOf(getMainLooper()).idle()

    /** The card's menu entry that unbinds it. */
    private fun unbind(name: String) {
        card(name).binding.delete.performClick()
        // clickOnItem(0) chooses the first entry of the card's menu dialog, which is the unbind
        // action.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        idle()
    }

    private fun popupMessage(): String {
        // The caller waits until the popup exists, because the message arrives after an
        // asynchronous check. dialog() then idles once more before reading it.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("NormalCustomDialog") != null }
        return dialog<NormalCustomPopup>("NormalCustomDialog").binding.message.text.toString()
    }

    @After
    fun reset() = resetShop()

    @Test
    fun listShowsEachCardWithItsPictureCodeBarCodePointsAndStoredValue() {
        open()
        val tea = card("Tea Club").binding
        assertEquals("8800123401", tea.cardCode.text.toString())
        // The card with points shows a bar code but neither a delete entry nor a stored value; Cup
        // Club shows the opposite.
        assertTrue(tea.barcodeGroup.isVisible && !tea.delete.isVisible && !tea.storedValueLayout.isVisible)
        assertEquals("320 points", tea.point.text.toString())
        // Dropping ".00" lets the amount pass whether or not it is formatted with decimals.
        assertEquals("/NT$320", tea.pointTransformValue.text.toString().replace(".00", ""))
        val cup = card("Cup Club").binding
        assertTrue(cup.delete.isVisible && cup.storedValue.text.contains("500"))
        assertFalse(cup.pointTransferBtn.hasOnClickListeners())
        // The click is made only after the small card image has a drawable, so the code dialog
        // opens on a fully bound row.
        idleUntil { tea.memberSmallCard.drawable != null }
        tea.memberCardLayout.performClick()
        assertEquals("8800123401", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    @Test
    fun menuUnbindsACardWithoutPointsOrTellsWhyNotAndThePopupUnbindsWithoutMovingPoints() {
        open()
        unbind("Cup Club")
        // Cup Club is the card that can't be unbound, so only the message popup appears, with a
        // single positive button.
        assertEquals("This card can't be unbound.", popupMessage())
        val rejected = dialog<NormalCustomPopup>("NormalCustomDialog").binding
        assertTrue(!rejected.title.isVisible && !rejected.negativeBtn.isVisible && rejected.positiveBtn.isVisible)
        rejected.positiveBtn.performClick()
        unbind("Snack Club")
        val popup = dialog<UnbindAndTransferPointMemberCardPopup>("UnbindPopup")
        assertEquals("Snack Club 8800123402 still has 80 points. Move them to your default card before unbinding Snack Club?", popup.binding.message.text)
        popup.binding.unbindBtn.performClick()
        // Unbinding without moving the points leaves two cards, and Tea Club keeps its 320.
        shown(2)
        assertEquals("The card was unbound.", ShadowToast.getTextOfLatestToast())
        assertEquals("320 points", card("Tea Club").binding.point.text.toString())
    }

    @Test
    fun aPopupRecreatedWithoutItsActionsCanBeClosedWithBack() {
        open()
        unbind("Cup Club")
        popupMessage()
        // After recreate() the restored popup has no positive button, so it is picked by that
        // fact, and back is the only way left to close it.
        screen.recreate()
        idle()
        val restored = activity.supportFragmentManager.fragments.filterIsInstance<NormalCustomPopup>().first { !it.binding.positiveBtn.isVisible }
        restored.requireDialog().onBackPressed()
        idle()
        assertFalse(restored.isAdded)
    }

    @Test
    fun popupMovesThePointsToTheDefaultCardThenUnbinds() {
        open()
        unbind("Snack Club")
        dialog<UnbindAndTransferPointMemberCardPopup>("UnbindPopup").binding.unbindAndTransferBtn.performClick()
        assertEquals("80 points moved to Tea Club.", popupMessage())
        shown(2)
        // 320 on Tea Club plus Snack Club's 80 gives the 400 waited for here.
        idleUntil { card("Tea Club").binding.point.text == "400 points" }
    }

    @Test
    fun pointTransferListMovesThePointsToTheCardChosenAndConfirmed() {
        open()
        card("Snack Club").binding.pointTransferLayout.performClick()
        val sheet = dialog<CardPointTransferBottomSheet>("CardPointTransfer").requireView() as ViewGroup
        val cards = sheet.getChildAt(1) as RecyclerView
        idleUntil { cards.childCount == 2 }
        fun row(i: Int) = cards.getChildAt(i).findViewById<TextView>(R.id.radio_text).text.toString()
        // The first target card is marked by default; clicking row 1 moves the mark.
        assertEquals(listOf("◉", "○"), listOf(row(0), row(1)))
        cards.getChildAt(1).performClick()
        idle()
        assertEquals(listOf("○", "◉"), listOf(row(0), row(1)))
        // Child 2 of the bottom sheet is its confirm button; it opens a two-button confirmation
        // popup.
        sheet.getChildAt(2).performClick()
        assertEquals("Move the points to Cup Club?", popupMessage())
        val confirm = dialog<NormalCustomPopup>("NormalCustomDialog").binding
        assertTrue(confirm.negativeBtn.isVisible && confirm.positiveBtn.isVisible)
        confirm.positiveBtn.performClick()
        // The sheet must close before the result popup is read, or popupMessage() could return the
        // confirmation text.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("CardPointTransfer") == null }
        assertEquals("80 points moved to Cup Club.", popupMessage())
        idleUntil { card("Cup Club").binding.point.text == "80 points" }
        assertEquals("0 points", card("Snack Club").binding.point.text.toString())
    }

    @Test
    fun titleIsTheManagersAndAListReloadedAfterTheSessionEndedTellsTheSystemIsBusy() {
        open()
        assertEquals("Member cards", activity.supportActionBar!!.title)
        // Removing the stored access token ends the session, so the reload on resume fails and
        // shows the busy toast.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.torlanix.member", Context.MODE_PRIVATE).edit().remove("access_token").commit()
        screen.pause().resume()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The system is busy. Please try again later.", ShadowToast.getTextOfLatestToast())
    }
}
