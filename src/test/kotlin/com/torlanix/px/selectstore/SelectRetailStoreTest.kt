/*
 * Robolectric tests for the store picker that the quick checkout opens. open starts MainActivity,
 * routes to the picker, then builds SelectRetailStoreActivity from the intent MainActivity
 * started, so the activity runs exactly as launched. It waits until the pickup list shows all four
 * stores. The helpers reach into the main fragment's child fragments (list and area picker) by
 * tag, and into the toolbar and tabs, so each test drives the real screens: search, picking, area
 * picking, history, the map and Back.
 */
package com.torlanix.px.selectstore

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.module.shoppingcart.texts
import com.torlanix.px.PxNavigation
import com.torlanix.px.selectstore.history.HistoryRetailStore
import com.torlanix.px.selectstore.pickuplist.RetailStorePickupListFragment
import com.torlanix.px.selectstore.pickuplist.RetailStorePickupMainFragment
import com.torlanix.px.selectstore.pickupmap.RetailStorePickupMap
import com.torlanix.px.selectstore.selectarea.SelectAreaFragment
import fragmentrouter.FragmentRouter
import lk.SelectAreaViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import store.StoreDatabase
import testing.idleUntil
import testing.laidOut
import testing.pass

@RunWith(RobolectricTestRunner::class)
class SelectRetailStoreTest {
    private lateinit var main: MainActivity
    private lateinit var picker: SelectRetailStoreActivity
    /**
     * The full pickup list in its expected order, domestic stores first and the foreign store
     * last.
     */
    private val all = listOf("Da'an Store", "Taipei Main Store", "Taichung Store", "Tokyo Ginza Store")

    /** The picker as the quick checkout opens it (FragmentRouter), its pickup stores loaded. */
    private fun open() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The route adds a fragment to MainActivity; pass lets it run and start the picker
        // activity.
        FragmentRouter.selectRetailStore(SelectRetailStoreFragment.Entry.getNormalInstance(), 0, PxNavigation.Transition.Back.value).navigate(main)
        pass()
        // nextStartedActivity is the intent MainActivity just started, so the picker receives the
        // same extras the route put in.
        picker = Robolectric.buildActivity(SelectRetailStoreActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Returns only once the list holds exactly all four names, so every test starts from a
        // loaded list.
        idleUntil { names() == all }
        pass()
    }

    private fun page() = picker.supportFragmentManager.findFragmentById(R.id.content_frame)

    private fun list() = (page() as RetailStorePickupMainFragment).childFragmentManager.findFragmentByTag("RetailStorePickupListFragment") as RetailStorePickupListFragment

    private fun area() = (page() as RetailStorePickupMainFragment).childFragmentManager.findFragmentByTag("SelectAreaFragment") as SelectAreaFragment

    /**
     * Each row gives two texts and the name comes first, so keeping even positions leaves the
     * names; while another page is shown this returns null and idleUntil keeps waiting.
     */
    private fun names() = (page() as? RetailStorePickupMainFragment)?.let { list().recyclerView.laidOut().texts().filterIndexed { i, _ -> i % 2 == 0 } }

    private fun toolbar() = picker.findViewById<Toolbar>(R.id.toolbar)

    private fun tabs() = picker.findViewById<TabLayout>(R.id.select_retail_store_tabs)

    private fun map() {
        // The first toolbar menu item switches to the map.
        picker.onOptionsItemSelected(toolbar().menu.getItem(0))
        pass()
    }

    @Test
    fun pickerOpensWithThePickupStoresDomesticFirstThenNearest() {
        open()
        // The route's fragment only launches the activity and does not stay in MainActivity.
        assertTrue(main.supportFragmentManager.fragments.none { it is SelectRetailStoreFragment })
        assertEquals("Select a store", toolbar().title)
        assertEquals(listOf("Pickup", "History"), tabs().texts())
        assertTrue(toolbar().menu.getItem(0).isVisible)
    }

    @Test
    fun searchWaitsForTypingToPauseAndShowsTheEmptyState() {
        open()
        // Upper case still matches "Taichung Store", so the search ignores case.
        list().retailStoreSearch.setText("TAICHUNG")
        pass(200)
        // pass(200) plus a 300 ms real sleep still leaves the full list, while a further pass(100)
        // filters it, so the wait is counted by the time pass advances and not by wall-clock time.
        Thread.sleep(300)
        pass(0)
        assertEquals(all, names())
        pass(100)
        idleUntil { names() == listOf("Taichung Store") }
        list().retailStoreSearch.setText("nowhere")
        pass()
        // A query matching nothing swaps the list for the empty view and its text.
        idleUntil { list().emptyViewGroup.isVisible }
        assertFalse(list().recyclerView.isVisible)
        assertTrue(list().view!!.findViewById<View>(R.id.retail_store_pickup_list_empty_text).isVisible)
    }

    @Test
    fun selectingAStoreMakesItTheCurrentOneAndCloses() {
        StoreDatabase.getInstance(RuntimeEnvironment.getApplication()).setCurrentStore(3, "Taipei Main Store")
        open()
        val rows = list().recyclerView.laidOut()
        // Only the current store's row (Taipei Main Store, second) is activated.
        assertEquals(listOf(false, true, false, false), (0 until rows.childCount).map { rows.getChildAt(it).isActivated })
        // the current store again: nothing changes
        rows.getChildAt(1).performClick()
        // Tapping the already current store does not close the picker.
        assertFalse(picker.isFinishing)
        // Another store is saved as current, with id and name together, and the picker closes.
        rows.getChildAt(0).performClick()
        assertEquals(5, StoreDatabase.getInstance(picker).getCurrentStoreId())
        assertEquals("Da'an Store", StoreDatabase.getInstance(picker).getCurrentStoreName())
        assertTrue(picker.isFinishing)
    }

    @Test
    fun areaPickerGoesCityThenAreaAndListsThatAreasStores() {
        open()
        val areas = area().view as RecyclerView
        // Each pick taps "by area" first, then taps the given rows in turn, city then area.
        fun pick(vararg rows: Int) {
            picker.findViewById<View>(R.id.retail_store_pickup_by_area).performClick()
            pass()
            rows.forEach { areas.laidOut().getChildAt(it).performClick() }
            pass()
        }
        // With no rows this only swaps the list for the area picker.
        pick()
        assertTrue(area().isVisible && list().isHidden)
        idleUntil { areas.laidOut().texts() == listOf("Taipei", "Taichung", "Tainan") }
        // Tapping a city replaces the list with that city's areas.
        areas.getChildAt(0).performClick()
        assertEquals(listOf("Zhongzheng", "Da'an"), areas.laidOut().texts())
        // Back steps from areas to cities instead of leaving the picker.
        picker.onBackPressed()
        assertEquals(listOf("Taipei", "Taichung", "Tainan"), areas.laidOut().texts())
        // Taipei, then Da'an: the list returns filtered to that area, the switch goes back to "by
        // name", and the view model keeps the combined city and area label.
        pick(0, 1)
        idleUntil { names() == listOf("Da'an Store") }
        assertTrue(list().isVisible && area().isHidden)
        assertEquals(R.id.retail_store_pickup_by_name, picker.findViewById<RadioGroup>(R.id.retail_store_pickup_switch).checkedRadioButtonId)
        assertEquals("Taipei Da'an", ViewModelProvider(picker)[SelectAreaViewModel::class.java].selectedCityLabel.value)
        // Back returns to the city list before Tainan (row 2) and its first area are picked; that
        // area has no pickup stores, so the empty view shows.
        pick()
        picker.onBackPressed()
        pick(2, 0)
        idleUntil { list().emptyViewGroup.isVisible }
    }

    @Test
    fun historyTabHasItsTitleAndNoMap() {
        open()
        // The history tab replaces the whole page, changes the title and hides the map item, since
        // the map only applies to the pickup list.
        tabs().getTabAt(1)!!.select()
        pass()
        assertTrue(page() is HistoryRetailStore)
        assertEquals("Store history", toolbar().title)
        assertTrue(tabs().isVisible)
        assertFalse(toolbar().menu.getItem(0).isVisible)
        // Going back to the pickup tab reloads the full list and restores the title and map item.
        tabs().getTabAt(0)!!.select()
        pass()
        idleUntil { names() == all }
        assertEquals("Select a store", toolbar().title)
        assertTrue(toolbar().menu.getItem(0).isVisible)
    }

    @Test
    fun mapShowsTheListedStoresAndOneBackLeavesIt() {
        open()
        map()
        // The map page lists every store with its coordinates, one per line.
        assertEquals(
            "Da'an Store (25.033, 121.5436)\nTaipei Main Store (25.0422, 121.5199)\nTaichung Store (24.1477, 120.6736)\nTokyo Ginza Store (35.6717, 139.765)\n",
            ((page() as RetailStorePickupMap).view as TextView).text.toString(),
        )
        // Tabs are hidden while the map is shown and come back after Back.
        assertFalse(tabs().isVisible)
        picker.onBackPressed()
        pass()
        assertTrue(page() is RetailStorePickupMainFragment)
        assertTrue(tabs().isVisible)
        // the list's observers follow its view: once more, one map and one Back
        map()
        picker.onBackPressed()
        pass()
        assertTrue(page() is RetailStorePickupMainFragment)
        // After a second map round trip the list still holds all four stores.
        assertEquals(all, names())
    }

    @Test
    fun backFirstLeavesTheSearchBox() {
        open()
        val search = list().retailStoreSearch
        val blur = list().blurView
        search.requestFocus()
        // Focusing the search box shows the blur overlay.
        assertTrue(blur.isVisible)
        // The first Back only clears the focus and the blur; the second finishes the picker.
        picker.onBackPressed()
        assertFalse(search.hasFocus() || blur.isVisible || picker.isFinishing)
        picker.onBackPressed()
        assertTrue(picker.isFinishing)
    }
}
