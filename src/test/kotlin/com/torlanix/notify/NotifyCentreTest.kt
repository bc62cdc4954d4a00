/*
 * Tests the notification centre, reached through its route on a MainActivity. open() builds the
 * activity, navigates to the NotifyTabFragment route with optional arguments and flushes the
 * transaction, so the tab fragment is in content_frame right away. The pages inside it are looked
 * up by type in its child fragment manager. loaded() waits until the message list holds three
 * rows. The tests cover the tabs, the action-bar buttons, tracking and routing of tapped messages,
 * and empty or failed loads. The last test swaps the shared API client's service and puts it back
 * in finally, so later tests use the normal one.
 */
package com.torlanix.notify

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.recyclerview.widget.RecyclerView
import app.context.IdRes
import com.torlanix.MainActivity
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.retrofit.apiservice.WebApiService
import config.AppSession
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import router.RouteFactory
import testing.idleUntil
import tracking.AnalyticsTracker

@RunWith(RobolectricTestRunner::class)
class NotifyCentreTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by each open() call. bar() and the started-activity checks read it, so open() must run
     * first.
     */
    private lateinit var activity: MainActivity

    private fun open(args: Bundle = Bundle()): NotifyTabFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        RouteFactory.create("com.torlanix.base.router.args.NotifyTabFragment", args).navigate(activity, null)
        // Route navigation only schedules the transaction. Without this flush, findFragmentById
        // below may not find the tab fragment yet.
        activity.supportFragmentManager.executePendingTransactions()
        return activity.supportFragmentManager.findFragmentById(IdRes.content_frame) as NotifyTabFragment
    }

    /**
     * Three rows are the shop's messages shown in the first test, whose six texts come two per
     * row.
     */
    private fun loaded(f: NotifyTabFragment) = idleUntil { page<NotifyFragment>(f)?.recyclerView?.childCount == 3 }

    /**
     * Returns null until the pager has created a page of type T, so callers wrap it in idleUntil
     * or assert it after loading.
     */
    private inline fun <reified T> page(f: NotifyTabFragment) = f.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /**
     * Collects non-empty texts depth-first in child order, so lists compare in the order of the
     * view tree.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The custom action-bar view holds the title, the info icon and the mark-all-read button,
     * which the tests find by id.
     */
    private fun bar() = activity.supportActionBar!!.customView

    @Test
    fun centreLoadsTabsWithTheShopsMessagesAndAnnouncement() {
        // Sets the new-message flag so the test can check afterwards that opening the centre
        // clears it.
        val flag = app.getSharedPreferences("com.torlanix.notify.message", Context.MODE_PRIVATE)
        flag.edit().putBoolean("com.torlanix.notifymessage.has.new.notify.message", true).commit()
        val f = open()
        // The progress bar is visible right after open() and hidden once loaded() sees the rows.
        assertEquals(View.VISIBLE, f.progressBar.visibility)
        loaded(f)
        assertEquals(View.GONE, f.progressBar.visibility)
        assertEquals(listOf("Messages", "Announcements"), texts(f.tabLayout))
        assertEquals(0, f.viewPager.currentItem)
        // all and shop messages of shop 1 (any case); not the member's or another shop's
        val list = page<NotifyFragment>(f)!!
        assertEquals(listOf("Weekend sale", "Everything 20% off this weekend.", "New store hours", "Taipei Main Store now opens at 9:00.", "Tea tasting", "Join us on Saturday."), texts(list.recyclerView))
        assertEquals(View.GONE, list.emptyView.visibility)
        idleUntil { page<NotifyAnnounceFragment>(f)?.announcementView != null }
        assertEquals("Welcome to TorlaNix Shop! Members earn points on every order.", page<NotifyAnnounceFragment>(f)!!.announcementView.text.toString())
        assertEquals(listOf("Notifications", "ⓘ", "Mark all read"), texts(bar()))
        // This test stores no access token. The member test stores one and sees this button
        // visible.
        assertEquals(View.GONE, bar().findViewById<View>(IdRes.mark_all_read_view).visibility)
        // The default of true means only an explicit false written by the centre passes.
        assertFalse(flag.getBoolean("com.torlanix.notifymessage.has.new.notify.message", true))
        assertTrue(AnalyticsTracker.getInstance().events.contains(listOf("trackScreen", "Notification centre")))
    }

    @Test
    fun memberMarksAllReadAndOpensTheChosenTab() {
        // Stores an access token before opening, so the bar offers mark-all-read.
        app.getSharedPreferences("com.torlanix.member", Context.MODE_PRIVATE).edit().putString("access_token", "token-1001").commit()
        val manager = app.getSystemService(NotificationManager::class.java)
        // A posted system notification lets the test check that mark-all-read clears the
        // notification manager.
        manager.notify(1, NotificationCompat.Builder(app, "push").setContentTitle("Sale").build())
        // The tab argument selects the announcement page, so the pager starts on item 1 instead of
        // 0.
        val f = open(Bundle().apply { putString("com.torlanix.notifytab.tab", "announcement") })
        idleUntil { f.tabLayout.getTabCount() == 2 }
        assertEquals(1, f.viewPager.currentItem)
        val markAllRead = bar().findViewById<View>(IdRes.mark_all_read_view)
        assertEquals(View.VISIBLE, markAllRead.visibility)
        markAllRead.performClick()
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
        assertEquals("All notifications marked as read", ShadowToast.getTextOfLatestToast())
        // A long press on the device info view shows a dialog whose message includes the Android
        // version text.
        bar().findViewById<View>(IdRes.device_info_view).performLongClick()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.contains(", Android "))
    }

    @Test
    fun tappingAMessageTracksItAndOpensItsTarget() {
        val f = open()
        loaded(f)
        val rows = page<NotifyFragment>(f)!!.recyclerView
        val events = AnalyticsTracker.getInstance().events
        // Row 0 is the weekend sale. Its target is a web link, so the tap starts an ACTION_VIEW
        // intent and records both analytics events.
        rows.getChildAt(0).performClick()
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("https://shop.example/sale", web.dataString)
        assertTrue(events.contains(listOf("trackEvent", "Push message", "Push message click", "Everything 20% off this weekend.")))
        assertTrue(events.contains(listOf("trackNotification", "Weekend sale", "Everything 20% off this weekend.", "notification_center", "U", "c-101")))
        // an unknown target keeps its code and opens nothing, but is tracked
        rows.getChildAt(2).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(events.contains(listOf("trackNotification", "Tea tasting", "Join us on Saturday.", "notification_center", "E", "c-104")))
        // Row 1 routes to an announcement page. Idling the looper runs the fragment transaction
        // that puts it into content_frame.
        rows.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val announce = activity.supportFragmentManager.findFragmentById(IdRes.content_frame) as NotifyAnnounceFragment
        assertEquals("Taipei Main Store now opens at 9:00.", announce.announcementView.text.toString())
        assertEquals(2, activity.supportFragmentManager.backStackEntryCount) // the centre's route, then the announcement
    }

    @Test
    fun noMessagesOrAnnouncementShowTheEmptyViewsAndAFailedLoadSaysSo() {
        open()
        // commitNow swaps in a list page with empty arguments, so it has no messages and shows its
        // empty view at once.
        activity.supportFragmentManager.beginTransaction().replace(IdRes.content_frame, NotifyFragment().apply { arguments = Bundle() }).commitNow()
        val list = activity.supportFragmentManager.findFragmentById(IdRes.content_frame) as NotifyFragment
        assertEquals(View.VISIBLE, list.emptyView.visibility)
        activity.supportFragmentManager.beginTransaction().replace(IdRes.content_frame, NotifyAnnounceFragment().apply {
            // An empty announcement string in the bundle makes the announcement page show its
            // empty view.
            arguments = Bundle().apply { putString("com.torlanix.notify.announce.bundle", "") }
        }).commitNow()
        assertEquals(View.VISIBLE, (activity.supportFragmentManager.findFragmentById(IdRes.content_frame) as NotifyAnnounceFragment).emptyView.visibility)

        val client = TorlaNixApiClient.instance
        val service = client.webApiService
        // Points the shared client's service at a path under the shop host that the load does not
        // succeed on, so open() takes the failure path.
        client.webApiService = Retrofit.Builder().baseUrl(AppSession.baseUrl(AppSession.shopApiHost()) + "missing/")
            .addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(WebApiService::class.java)
        try {
            val failed = open()
            // The load has ended when the progress bar is hidden. After that the failure toast is
            // checked and no tabs are created.
            idleUntil { failed.progressBar.visibility == View.GONE }
            assertEquals("Notifications could not be loaded", ShadowToast.getTextOfLatestToast())
            assertEquals(0, failed.tabLayout.getTabCount())
        } finally {
            // Restores the original service even if an assertion fails, because the client
            // instance is shared across tests.
            client.webApiService = service
        }
    }
}
