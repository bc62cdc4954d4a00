/*
 * Robolectric tests that drive the main activity to the trace list route and check its three tabs:
 * favourites, browsing history and back in stock. Each test builds a MainActivity, navigates with
 * open(), and uses idleUntil to wait until a tab's page fragment exists. shown() selects a tab and
 * then reads either its list's product card titles or its empty-state text. resetShop runs after
 * each test so that data seeded through the API client, such as a favourite, does not carry into
 * the next test.
 */
package com.torlanix.trace.pager

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.product.ProductPageActivity
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.trace.backinstock.BackInStockFragment
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import router.RouteFactory
import testing.*

@RunWith(RobolectricTestRunner::class)
class TraceListTabTest {
    // A new activity is built for every test, because JUnit creates a fresh instance of the class
    // for each test method.
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // This is a getter, so the tab layout is looked up on every use. It only exists after open()
    // has navigated to the tab page.
    private val tabs get() = activity.findViewById<TabLayout>(R.id.trace_tab)

    @After
    fun reset() = resetShop()

    private fun open() = RouteFactory.create("com.torlanix.base.router.args.TraceListTabFragment").navigate(activity)
    // Page fragments are found by the tag "f" followed by the tab position. For example, page(1)
    // looks for "f1", and it returns null until that page has been created.
    private fun page(tab: Int) = activity.supportFragmentManager.findFragmentByTag("f$tab")
    // The page's root view is expected to hold the list as child 0 and the empty text as child 1.
    // shown() relies on the same layout.
    private fun list(tab: Int) = (page(tab)!!.view as ViewGroup).getChildAt(0) as RecyclerView

    /** The product titles tab [tab] lists, or its empty text. */
    private fun shown(tab: Int): List<String> {
        tabs.getTabAt(tab)!!.select()
        // Loading counts as finished once the page shows its empty text or its list has items. The
        // safe casts keep the wait going while the page or its view does not exist yet.
        idleUntil { (page(tab)?.view as? ViewGroup)?.let { it.getChildAt(1).isShown || list(tab).adapter!!.itemCount > 0 } == true }
        val empty = (page(tab)!!.view as ViewGroup).getChildAt(1) as TextView
        // When the empty text is showing, it is returned as the only entry. Otherwise the list is
        // laid out and the title of each child card present after layout is read.
        return if (empty.isShown) listOf(empty.text.toString()) else list(tab).laidOut().children.map { it.findViewById<TextView>(R.id.product_card_title).text.toString() }.toList()
    }

    @Test
    fun favouritesBrowsingHistoryAndBackInStockTabs() {
        // Adds sale page 102 as a favourite through the API client, and await blocks until the
        // call finishes.
        TorlaNixApiClient.getTraceSalePageInsertItem(102, 1).await()
        // Only create() runs on the product page for sale page 201. The shown(1) check below
        // expects this to put it into browsing history.
        Robolectric.buildActivity(ProductPageActivity::class.java, Intent(activity, ProductPageActivity::class.java).putExtra("salePageId", 201)).create()
        open()
        idleUntil { tabs != null && page(0) != null }
        assertEquals(listOf("Favourites", "Browsing history", "Back in stock"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        // Pairs the action bar title with tab 0's titles so that one assertion checks both.
        assertEquals("Favourites" to listOf("Green Tea Bags"), activity.supportActionBar!!.title to shown(0))
        list(0).getChildAt(0).performClick()
        // Tapping the first favourite card starts the product page with that favourite's sale page
        // id, 102. The 0 default would make a missing extra fail the check.
        assertEquals(102, nextIntent().getIntExtra("salePageId", 0))
        assertEquals(listOf("Pineapple Cake Box"), shown(1))
        tabs.getTabAt(2)!!.select()
        idleUntil { page(2) != null }
        // Only the type of the third tab's page is checked; its contents are not read.
        assertTrue(page(2) is BackInStockFragment)
    }

    @Test
    fun emptyFavouritesSayNothingIsThere() {
        // Nothing is seeded here, so the favourites tab is expected to show its empty text.
        open()
        idleUntil { page(0) != null }
        assertEquals(listOf("Nothing here yet"), shown(0))
    }
}
