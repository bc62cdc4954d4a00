/*
 * Checks the screen MainActivity shows when it starts with no network, using the
 * ConnectivityManager shadow to switch between offline and online. startOffline clears the active
 * network before setting up the shared controller, because the activity picks its first screen
 * during setup. The tests cover the reconnect button and its offline notice, the member card
 * button and its barcode dialog, and the normal home tab shown when a network exists. The member
 * card button depends on a stored or signed-in card and on the global AppSession.memberCardEnabled
 * flag, which one test changes and then restores.
 */
package com.torlanix.main

import android.app.AlertDialog
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.context.IdRes
import app.context.BottomNavigationHelper
import com.torlanix.MainActivity
import com.torlanix.brivanor.barcode.membarcode.MemberBarCodeDialogFragment
import com.torlanix.data.model.customui.NavigationAction
import com.torlanix.shopapp.ShopMainFragmentV2
import com.torlanix.views.NyBottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import prefs.PreferenceStore
import session.AppSession
import testing.idleUntil
import testing.memberZone
import testing.signIn

@RunWith(RobolectricTestRunner::class)
class WelcomeOfflineViewTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadow of the application's ConnectivityManager; setting its active network info decides
     * whether the app sees itself as online.
     */
    private val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))

    /**
     * Only built here; each test calls setup on it at most once, either through startOffline or
     * directly, and later reads it back through main.get().
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java)

    /**
     * The network must be cleared before setup, because the activity checks connectivity while it
     * is created. The first child of content_frame is then cast, which throws if the activity
     * chose the online screen.
     */
    private fun startOffline(): WelcomeOfflineView {
        connectivity.setActiveNetworkInfo(null)
        return main.setup().get().findViewById<ViewGroup>(IdRes.content_frame).getChildAt(0) as WelcomeOfflineView
    }

    /**
     * A connected Wi-Fi NetworkInfo, the state the app needs to leave the offline screen.
     */
    private fun online() = connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))

    /**
     * Returns the view as a TextView so that tests can read its text as well as its visibility.
     */
    private fun View.button(id: Int) = findViewById<TextView>(id)

    @Test
    fun offlineStartShowsReconnectAndTheOfflineNotice() {
        val view = startOffline()
        val reconnect = view.button(IdRes.welcome_reconnect)
        assertEquals("Reconnect", reconnect.text.toString())
        assertEquals(View.VISIBLE, reconnect.visibility)
        assertEquals(View.GONE, view.button(IdRes.welcome_show_membercard).visibility)
        // The offline notice opens on its own during startup, so it is the latest dialog before
        // anything is tapped.
        val notice = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(notice.isShowing)
        assertEquals(app.getString(com.torlanix.R.string.offline_network_disable_msg), shadowOf(notice).message)

        // still offline: reconnecting shows the notice again
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Tapping reconnect while still offline must open a new notice; assertNotSame shows it is
        // a new dialog, not the one just dismissed.
        reconnect.performClick()
        // Idles the main looper so that work posted by the click runs before the dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotSame(notice, ShadowDialog.getLatestDialog())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // back online: the home opens, its tab selected
        online()
        // With the network back, the same button replaces the offline view with the shop home
        // fragment.
        reconnect.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = main.get()
        assertTrue(activity.supportFragmentManager.findFragmentById(IdRes.content_frame) is ShopMainFragmentV2)
        // The home adapter fills asynchronously, so the test waits for at least one item before
        // checking the selected tab.
        idleUntil { (activity.supportFragmentManager.findFragmentById(IdRes.content_frame) as ShopMainFragmentV2).adapter.itemCount > 0 }
        assertEquals(NavigationAction.NavToHome, BottomNavigationHelper.getSelectedIcon(activity))
        // The first child of the bottom navigation view is the home tab, matching NavToHome as the
        // selected icon.
        assertTrue(activity.findViewById<NyBottomNavigationView>(IdRes.bottom_navigation_view).getChildAt(0).isSelected)
    }

    @Test
    fun memberCardButtonShowsForAStoredCardWhenTheFeatureIsOn() {
        // stored before the member zone existed: the view moves it into the zone first
        PreferenceStore(app).preferences.edit().putString("com.login.member.barcode", "M0001")
            .putString("com.login.member.barcodetype", "Code128").commit()
        val view = startOffline()
        assertEquals(View.VISIBLE, view.button(IdRes.welcome_show_membercard).visibility)
        // the tap shows the stored code in the member bar code dialog
        view.button(IdRes.welcome_show_membercard).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog fragment is found by its "MemberBarCodeDialog" tag in the activity's fragment
        // manager, not the view's.
        val dialog = main.get().supportFragmentManager.findFragmentByTag("MemberBarCodeDialog") as MemberBarCodeDialogFragment
        assertEquals("M0001", dialog.memberCodeText.text.toString())
        // A non-null bitmap shows that a barcode image was drawn from the stored code.
        assertNotNull(dialog.barcodeBitmap)

        // memberCardEnabled is global, so it is set back in finally; otherwise later tests would
        // run with the feature off.
        AppSession.memberCardEnabled = false
        try {
            // A new view is built while the flag is off, which shows that the button's visibility
            // is decided when the view is built.
            val off = WelcomeOfflineView(view.context, null)
            assertEquals(View.GONE, off.button(IdRes.welcome_show_membercard).visibility)
        } finally {
            AppSession.memberCardEnabled = true
        }
    }

    @Test
    fun afterASignedInVisitAnOfflineStartShowsTheMembersCode() {
        // Signs in and goes online, then visits the member zone in a separate activity, which
        // leaves the member's code for the later offline start.
        signIn()
        online()
        Robolectric.buildActivity(MainActivity::class.java).setup().get().memberZone()
        // startOffline uses the shared controller, not the activity that visited the member zone.
        val button = startOffline().button(IdRes.welcome_show_membercard)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.get().supportFragmentManager.findFragmentByTag("MemberBarCodeDialog") as MemberBarCodeDialogFragment
        // The code shown is the signed-in member's code from the stub server, not one stored in
        // preferences.
        assertEquals("TNX1001", dialog.memberCodeText.text.toString())
        assertNotNull(dialog.barcodeBitmap)
    }

    @Test
    fun onlineStartShowsNoOfflineScreen() {
        // The network is set before setup, so the activity never builds the offline view.
        online()
        val activity = main.setup().get()
        // the home tab, not the offline screen
        assertTrue(activity.findViewById<ViewGroup>(IdRes.content_frame).getChildAt(0) !is WelcomeOfflineView)
    }
}
