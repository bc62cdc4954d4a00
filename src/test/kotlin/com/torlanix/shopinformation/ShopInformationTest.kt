/*
 * Opens the shop information screen through the router and checks its tabs, summary pages,
 * supplier details and behaviour by locale. open navigates by route name and waits until a summary
 * web view exists. text and html then read a TextView's text or the HTML last passed to a WebView
 * through loadDataWithBaseURL. The activity is a field, so every test starts with a new one.
 */
package com.torlanix.shopinformation

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.download.DownloadHandler
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.web.ShopInformationWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import router.RouteFactory
import testing.idleUntil
import testing.next

@RunWith(RobolectricTestRunner::class)
class ShopInformationTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun open() {
        RouteFactory.create("com.torlanix.base.router.args.ShopInformationTabFragment").navigate(activity, null)
        // The tab pages appear only after navigation and their data arrive, so the wait is on a
        // view inside them.
        idleUntil { activity.findViewById<View>(R.id.shop_info_webview) != null }
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Reads only what was last loaded through loadDataWithBaseURL, not through loadUrl.
     */
    private fun WebView.html() = shadowOf(this).lastLoadDataWithBaseURL.data

    @Test
    fun shopInformationShowsTheTabsWithTheSummaryAndTheSupplier() {
        open()
        assertEquals("Shop information", activity.supportActionBar!!.title)
        val tabs = activity.findViewById<TabLayout>(R.id.shop_intro_tabs)
        assertEquals(listOf("About us", "Shopping notes"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // each tab's page shows its summary
        val pager = activity.findViewById<ViewPager>(R.id.shop_intro_view_pager)
        // Compared as a set, so the order in which the pager holds its pages doesn't matter.
        assertEquals(setOf("<h2>TorlaNix Shop</h2><p>Tea, snacks and gifts since 2012.</p>", "<p>Orders ship within two working days.</p>"),
            (0 until pager.childCount).map { pager.getChildAt(it).findViewById<WebView>(R.id.shop_info_webview).html() }.toSet())
        assertEquals("Supplier: TorlaNix Trading Co.", text(R.id.shop_info_supplier_name))
        assertEquals("Phone: 02-2700-1234", text(R.id.shop_info_supplier_phone))
        assertEquals("Address: Taipei City Da'an District No. 100, Sec. 4, Zhongxiao E. Rd.", text(R.id.shop_info_supplier_address))
        // activity.findViewById returns the first summary web view in the tree, and its download
        // listener must be a DownloadHandler.
        assertTrue(shadowOf(activity.findViewById<WebView>(R.id.shop_info_webview)).downloadListener is DownloadHandler)
        // the shop is in Taiwan: its registration number shows
        assertEquals("Registration number: 12345678", text(R.id.shop_info_supplier_registration_number))
    }

    @Test
    fun aTapOnTheSummaryOpensItInFullAndAnEmptySummaryOpensNothing() {
        // A bare ACTION_UP at the origin, passed straight to the listener without a gesture
        // detector.
        val tap = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0)
        // An empty summary reports the tap as not handled and starts nothing.
        assertFalse(ShopInformationWebFragment.SummaryTapListener(activity, "").onSingleTapConfirmed(tap))
        ShopInformationWebFragment.SummaryTapListener(activity, "<p>All of it</p>").onSingleTapConfirmed(tap)
        // The activity started by the tap on a non-empty summary, which shows the whole HTML.
        val page = next() as ShopInformationWebActivity
        assertEquals("Shop information", page.title)
        assertEquals("<p>All of it</p>", (page.findViewById<ViewGroup>(R.id.content_frame).getChildAt(0) as WebView).html())
    }

    @Test
    @Config(qualifiers = "zh-rHK")
    fun onAHongKongDeviceTheSupplierIsHidden() {
        open()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.shop_info_supplier_layout).visibility)
    }
}
