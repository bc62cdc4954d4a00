/*
 * Robolectric tests for two store popups: the store list for the member's delivery address, and
 * the list of nearby stores holding a sale page's stock. The store list test seeds shared
 * preferences before showing the popup. The nearby stock tests open a real product page through
 * the router, tap its stock row, and find the popup by tag. Both then wait with idleUntil for
 * loaded rows before reading texts, ticks and saved choices.
 */
package com.torlanix.px.selectstore

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.MainActivity
import com.torlanix.R
import androidx.core.os.bundleOf
import com.torlanix.module.shoppingcart.texts
import com.torlanix.product.ProductPageActivity
import router.RouteFactory
import router.RouteTargets
import testing.open
import com.torlanix.px.selectstore.nearbystockspopup.NearbyRetailStoreStocksPopup
import com.torlanix.px.selectstore.storelistpopup.RetailStoreListPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import store.StoreDatabase
import testing.idleUntil
import testing.laidOut
import testing.pass
import testing.ticks
import userdata.ImageSize

@RunWith(RobolectricTestRunner::class)
class RetailStorePopupsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so tests that only open product pages never build MainActivity.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /** The store list popup for the member's delivery address (and the position ticked last time). */
    private fun storeList(address: String?, index: Int = -1): Pair<RetailStoreListPopup, View> {
        // commit writes synchronously, so the address and ticked index are in place before the
        // popup is shown; an index of -1 ticks no store.
        app.getSharedPreferences("com.torlanix.userdata", Context.MODE_PRIVATE).edit().putString("delivery_address", address).putInt("store_index", index).commit()
        val popup = RetailStoreListPopup().apply { show(main.supportFragmentManager, null) }
        // show only commits a fragment transaction, and requireView below needs that transaction
        // to have run.
        pass()
        return popup to popup.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun storeListTicksOneStoreForTheAddress() {
        val (popup, view) = storeList("12 Tea Road, Taipei", 1)
        val list = view.findViewById<RecyclerView>(R.id.store_list)
        // Rows arrive asynchronously; waiting for both keeps the text and tick checks from reading
        // a half-filled list.
        idleUntil { list.laidOut().childCount == 2 }
        assertEquals("12 Tea Road, Taipei", view.text(R.id.delivery_address))
        assertEquals(listOf("Taipei Main Store\n1 Zhongshan S. Rd, Taipei", "Da'an Store\n88 Xinyi Rd, Taipei"), list.texts())
        // The saved index of 1 ticks the second store.
        assertEquals(listOf(false, true), list.ticks())
        list.getChildAt(0).performClick()
        assertEquals(listOf(true, false), list.ticks())
        // The tap is also saved, as store index 0, once the background work finishes.
        idleUntil { ImageSize.getInstance(app).getStoreIndex() == 0 }
        assertFalse(view.findViewById<View>(R.id.progress_bar).isVisible)
        view.findViewById<View>(R.id.close_icon).performClick()
        pass()
        assertFalse(popup.isAdded)
    }

    @Test
    fun storeListShowsTheServersErrorOrThatNoStoreServesTheAddress() {
        // With a blank address the popup shows a prompt in place of a list, and the address line
        // falls back to its own text.
        val (_, none) = storeList("")
        idleUntil { none.findViewById<View>(R.id.empty_title).isVisible }
        assertEquals("Please enter a delivery address.", none.text(R.id.empty_title))
        assertEquals("No delivery address", none.text(R.id.delivery_address))
        assertFalse(none.findViewById<View>(R.id.store_list).isVisible)
        // A real address that no store serves gets a different empty message, and the address
        // itself is still shown.
        val (_, far) = storeList("3 Harbor Rd, Kaohsiung")
        idleUntil { far.findViewById<View>(R.id.empty_title).isVisible }
        assertEquals("No store takes orders for this address.", far.text(R.id.empty_title))
        assertEquals("3 Harbor Rd, Kaohsiung", far.text(R.id.delivery_address))
    }

    /** Sale page [id]'s product page, its "Stock in nearby stores" row tapped. */
    private fun nearbyStocks(id: Int): NearbyRetailStoreStocksPopup {
        // Opens the product page the way a deep link would, through a route with the sale page id.
        val page = open(RouteFactory.create(RouteTargets.salePage, bundleOf("salePageId" to id))) as ProductPageActivity
        // The stock row only exists once the sale page has loaded.
        idleUntil { page.salePage != null }
        val list = page.findViewById<RecyclerView>(R.id.product_page_list).laidOut()
        (0 until list.childCount).map(list::getChildAt).first { it is TextView && it.text.toString() == "Stock in nearby stores" }.performClick()
        pass()
        // The tap shows the popup under the tag "nearby_stocks".
        return page.supportFragmentManager.findFragmentByTag("nearby_stocks") as NearbyRetailStoreStocksPopup
    }

    @Test
    fun nearbyStocksListTheOtherStoresWithStockNearestFirstAndOnePickedBecomesTheCurrentStore() {
        // Store 3 is made current so it appears at the top and is left out of the list below.
        StoreDatabase.getInstance(app).setCurrentStore(3, "Taipei Main Store")
        val popup = nearbyStocks(101)
        idleUntil { popup.binding.stockList.laidOut().childCount == 3 }
        // Expected order: close button, product name, current store and its stock, the section
        // title, then the other three stores nearest first (2.6, 131.2, 263.3 km).
        assertEquals(
            listOf("Close", "Oolong Tea 300g", "Taipei Main Store", "5 in stock", "Stock in nearby stores",
                "Da'an Store", "2.6 km · 3 in stock", "Taichung Store", "131.2 km · 8 in stock", "Tainan Outlet", "263.3 km · 6 in stock"),
            popup.binding.root.texts(),
        )
        // The third row is Tainan Outlet; picking it saves it as the current store (id 6) and
        // dismisses the popup.
        popup.binding.stockList.getChildAt(2).performClick()
        pass()
        assertEquals(6, StoreDatabase.getInstance(app).getCurrentStoreId())
        assertEquals("Tainan Outlet", StoreDatabase.getInstance(app).getCurrentStoreName())
        assertFalse(popup.isAdded)
        // A second opening reads the newly saved store as current.
        val again = nearbyStocks(101)
        idleUntil { again.binding.stockList.laidOut().childCount == 3 }
        assertEquals("Tainan Outlet", again.binding.currentStore.text.toString())
        again.binding.closeBtn.performClick()
        pass()
        assertFalse(again.isAdded)
    }

    @Test
    fun nearbyStocksWithoutACurrentStoreOrStockShowTheEmptyState() {
        // Sale page 103 is sold out and no current store is set here, so only the empty view
        // shows.
        val popup = nearbyStocks(103)
        idleUntil { popup.binding.emptyView.isVisible }
        assertFalse(popup.binding.currentStoreGroup.isVisible)
        assertEquals(0, popup.binding.stockList.laidOut().childCount)
    }
}
