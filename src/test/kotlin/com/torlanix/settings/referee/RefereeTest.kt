/*
 * Robolectric tests of choosing a referee: the store list, a store's employees, a confirm dialog,
 * binding through the server, and saving the chosen name and store in NotifyPreferences. They also
 * cover cancelling, a refused binding and an unknown store. rows() waits until the ListView has
 * both laid out and counted the expected rows, then reads the first text in each row.
 */
package com.torlanix.settings.referee

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.torlanix.nineyirouter.RouteMeta
import notify.settings.NotifyPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import navigation.FragmentLauncher
import testing.idleUntil
import testing.open
import testing.resetShop
import testing.signIn

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class RefereeTest {
    private val prefs by lazy { NotifyPreferences(RuntimeEnvironment.getApplication()) }
    private lateinit var activity: FragmentActivity

    private fun list() = activity.findViewById<ListView>(android.R.id.list)

    /** The rows' texts once [count] rows show. */
    private fun rows(count: Int): List<String> {
        idleUntil { list()?.let { it.childCount == count && (it.adapter?.count ?: 0) == count } == true }
        return (0 until count).map { list().getChildAt(it).text() }
    }

    /**
     * Descends through first children until it reaches a TextView.
     */
    private fun View.text(): String = if (this is TextView) text.toString() else (this as ViewGroup).getChildAt(0).text()

    /**
     * Clicks with the row's view, position and id, as a real tap would.
     */
    private fun tap(row: Int) = list().performItemClick(list().getChildAt(row), row, list().adapter.getItemId(row))

    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    /**
     * Opens the referee activity by route, then launches the employee list for the given store id
     * inside it.
     */
    private fun employees(locationId: Int) {
        activity = open(RouteMeta("com.torlanix.base.router.args.LocationRefereeListFragment")) as FragmentActivity
        FragmentLauncher(RefereeEmployeeListFragment::class.java).apply { arguments = Bundle().apply { putInt("com.torlanix.location.id", locationId) } }.launch(activity)
    }

    @After
    fun reset() = resetShop()

    @Test
    fun choosingAStoresEmployeeAfterConfirmingBindsTheReferee() {
        signIn()
        activity = open(RouteMeta("com.torlanix.base.router.args.LocationRefereeListFragment")) as FragmentActivity
        // "All stores" comes first, followed by the two stores.
        assertEquals(listOf("All stores", "Taipei Main Store", "Taichung Store"), rows(3))
        tap(1)
        assertEquals(listOf("Ben Wu", "Cleo Hsu"), rows(2))
        assertEquals("Choose your referee", (activity as RefereeActivity).supportActionBar!!.title)

        tap(0)
        // The confirm dialog names the employee and warns that the choice is final.
        assertEquals("Ben Wu\n\nOnce set, your referee cannot be changed.", shadowOf(dialog()).message.toString())
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals("Your referee is set", ShadowToast.getTextOfLatestToast())
        // After a successful binding, the activity finishes and the chosen store and name are
        // saved.
        assertEquals("Taipei Main Store", prefs.preferences.getString("newrefereeStore", null))
        assertEquals("Ben Wu", prefs.preferences.getString("newrefereeName", null))
    }

    @Test
    fun cancellingKeepsTheListAndARefusedBindingLetsTheUserChooseAgain() {
        prefs.setNewRefereeLogin(true)
        employees(4)
        rows(1)
        tap(0)
        // Cancelling closes the dialog and leaves the same list.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(listOf("Dan Lee"), rows(1))

        // not signed in, and the shop wants a member: the server refuses
        tap(0)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { shadowOf(dialog()).title == "The referee could not be set" }
        assertEquals("Please sign in as a member first.", shadowOf(dialog()).message.toString())
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Dismissing the error dialog keeps the list, so the user can choose again.
        assertEquals(listOf("Dan Lee"), rows(1))
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun anUnknownStoreShowsTheServersMessageAndGoesBack() {
        employees(99)
        // An unknown store id (99) shows the server's message; dismissing it returns to the store
        // list.
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message } == "No such store." }
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(listOf("All stores", "Taipei Main Store", "Taichung Store"), rows(3))
    }
}
