package com.torlanix.views

import android.app.Activity
import android.view.View
import android.widget.ImageButton
import androidx.core.view.children
import app.context.BottomNavigationHelper.getSelectedIcon
import app.context.BottomNavigationHelper.updateBottomNavigationVisibility
import app.context.IdRes
import com.torlanix.MainActivity
import com.torlanix.brivanor.v3.BrivaNorFragmentV3
import com.torlanix.data.model.customui.NavigationAction.*
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity
import com.torlanix.nineyirouter.RouteEntry
import com.torlanix.nineyirouter.airport.Airport
import com.torlanix.search.SearchPageFragment
import com.torlanix.shopapp.ShopMainFragmentV2
import com.torlanix.trace.pager.TraceListTabFragment
import customui.bar.BottomBarIconView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import route.MenuRoute
import testing.*

@RunWith(RobolectricTestRunner::class)
class NyBottomNavigationViewTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val bar = activity.findViewById<NyBottomNavigationView>(IdRes.bottom_navigation_view)
    private val items get() = bar.children.map { it as BottomBarIconView }
    private fun shown() = activity.supportFragmentManager.run { executePendingTransactions(); findFragmentById(IdRes.content_frame) }
    private fun tap(i: Int) = bar.getChildAt(i).performClick().let { shadowOf(activity.mainLooper).idle(); shown()!!.javaClass }
    private fun selected() = items.filter { it.isSelected }.map { it.action }.toList()

    @Test
    fun tabsOpenTheirPagesAndKeepTheirIconSelected() {
        assertEquals(listOf("Home", "Search", "Member", "Favourites", "Cart"), items.map { it.iconNameView.text }.toList())
        assertEquals(listOf(NavToHome), selected())
        assertEquals(TraceListTabFragment::class.java to listOf(NavToFavorite), tap(3) to selected())
        assertEquals(SearchPageFragment::class.java to listOf(NavToSearchPage), tap(1) to selected())
        assertEquals(BrivaNorFragmentV3::class.java to NavToMember, tap(2) to getSelectedIcon(activity))
        assertEquals(ShopMainFragmentV2::class.java to listOf(NavToHome), tap(0) to selected())
        tap(4)
        assertEquals(ShoppingCartActivity::class.java.name, nextIntent().component!!.className)
        // full screen hides the bar; no icon saved yet: home
        updateBottomNavigationVisibility(activity, true)
        assertEquals(View.GONE to NavToHome, bar.visibility to getSelectedIcon(Robolectric.setupActivity(Activity::class.java)))
    }

    @Test
    fun hamburgerTogglesTheDrawerAndOpensTheMenu() {
        val saved = Airport.routeEntries.put(MenuRoute.path, RouteEntry(MenuRoute.path, Activity::class.java))
        val hamburger = activity.toolbar!!.children.first { it is ImageButton }
        hamburger.performClick()
        assertEquals(true to 8519680, activity.hamburgerIcon!!.isToggled to (nextIntent().flags and 8519680))
        hamburger.performClick()
        assertEquals(false, activity.hamburgerIcon!!.isToggled)
        if (saved == null) Airport.routeEntries.remove(MenuRoute.path) else Airport.routeEntries[MenuRoute.path] = saved
    }
}
